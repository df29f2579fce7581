/*
 * A synchronized key-value map that keeps insertion order and a running total of entry sizes
 * measured by the EntrySizer. put, remove and removeMatching each adjust totalSize by the size of
 * what enters or leaves. totalSize therefore stays the sum of the present values' sizes, as long
 * as the sizer reports the same size for a value every time. Iteration starts at the oldest
 * inserted key, and because put removes an existing key first, re-putting a key moves it to the
 * end.
 */
package cache.memory;

import common.Predicate;

import sizing.EntrySizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LruCache {
  public final LinkedHashMap map = new LinkedHashMap();
  public final EntrySizer sizer;
  public int totalSize = 0;

  public LruCache(EntrySizer sizer) {
    this.sizer = sizer;
  }

  public final synchronized int getCount() {
    return map.size();
  }

  public final synchronized ArrayList entriesMatching(Predicate handler) {
    // Returns map entries rather than values, and the predicate sees keys only.
    ArrayList items = new ArrayList(map.entrySet().size());
    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
      if (handler.apply(entry.getKey())) {
        items.add(entry);
      }
    }
    return items;
  }

  public final synchronized int getTotalSize() {
    return totalSize;
  }

  public final synchronized void put(Object key, Object item) {
    // Removing before putting moves the key to the newest position and lets the old size be
    // subtracted. For example, replacing a 10-byte value with a 4-byte one changes totalSize by
    // -10 and then +4.
    Object removed = map.remove(key);
    totalSize -= (removed == null ? 0 : sizer.getSize(removed));
    map.put(key, item);
    totalSize += sizer.getSize(item);
  }

  public final synchronized Object remove(Object key) {
    Object removed = map.remove(key);
    totalSize -= (removed == null ? 0 : sizer.getSize(removed));
    return removed;
  }

  public final synchronized ArrayList removeMatching(Predicate handler) {
    ArrayList removedItems = new ArrayList();
    // Removing through the iterator allows deletion during the walk, whereas map.remove here would
    // make the next iterator call throw ConcurrentModificationException.
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      if (handler.apply(entry.getKey())) {
        removedItems.add(entry.getValue());
        totalSize -= (entry.getValue() == null ? 0 : sizer.getSize(entry.getValue()));
        it.remove();
      }
    }
    return removedItems;
  }
}
