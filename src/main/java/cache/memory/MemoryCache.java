/*
 * Contract for a keyed cache of closeable references: store, look up, test and bulk-remove by a
 * key predicate.
 */
package cache.memory;

import common.Predicate;

import refs.CloseableRef;

public interface MemoryCache {

  boolean containsMatching(Predicate matcher);

  CloseableRef cache(Object key, CloseableRef valueRef);

  CloseableRef get(Object key);

  int removeMatching(Predicate predicate);
}
