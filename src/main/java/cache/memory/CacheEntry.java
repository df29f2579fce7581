/*
 * Holds one cached value with its key, a count of references handed out to clients, and a flag set
 * once the entry has been evicted.
 */
package cache.memory;

import refs.CloseableRef;

public final class CacheEntry {
  public final Object key;
  public final CloseableRef value;
  public int refCount = 0;
  public boolean evicted = false;

  // size is accepted but not stored
  public CacheEntry(Object key, CloseableRef value, int size) {
    // getClass serves as a null check: a null key, or a null result from cloneOrNull, throws
    // NullPointerException.
    key.getClass();
    this.key = key;
    CloseableRef clonedValue = CloseableRef.cloneOrNull(value);
    clonedValue.getClass();
    this.value = clonedValue;
  }
}
