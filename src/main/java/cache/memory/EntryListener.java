/*
 * Callback contract for being told when a keyed entry is evicted, added or removed.
 */
package cache.memory;

public interface EntryListener {

  void onEntryEvicted(Object imageKey);

  void onEntryAdded(Object imageKey);

  void onEntryRemoved(Object imageKey);
}
