/*
 * A reference-counted memory cache that stores entries in lruCache and tracks a second LruCache,
 * exclusiveCache, whose keys are the ones trimming evicts. cache and get hand out new references
 * through acquireReference, which counts them on the entry. An entry's stored value is returned
 * for closing only once it is both marked evicted and has a zero count. Limits come from a
 * supplier that updateParams re-reads at most once per paramsCheckIntervalMs. cache, get and
 * removeMatching each end with trimCache, and they close references only after leaving the
 * synchronized block.
 */
package cache.memory;

import android.os.SystemClock;

import common.Preconditions;
import common.Predicate;
import common.Supplier;

import refs.CloseableRef;
import refs.DefaultCloseableRef;
import releasers.EntryReleaser;
import sizing.EntrySizer;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class MemoryCacheImpl implements MemoryCache {

  public final LruCache lruCache;
  public final LruCache exclusiveCache;

  public final ValueDescriptor releaser;

  public MemoryCacheParams params;
  public long lastParamsUpdate;
  public final Supplier paramsSupplier;

  public MemoryCacheImpl(
          ValueDescriptor releaser,
          Supplier
                  memoryCacheParamsSupplier) {
    new WeakHashMap();
    this.releaser = releaser;
    // Both caches get sizers built from the same arguments, which is what lets canCacheNewValue
    // and trimCache subtract one total from the other.
    this.exclusiveCache = new LruCache(new EntrySizer(this, releaser));
    this.lruCache = new LruCache(new EntrySizer(this, releaser));
    this.paramsSupplier = memoryCacheParamsSupplier;
    // The first params are fetched eagerly and must be non-null. lastParamsUpdate starts at the
    // current time, so the first refresh waits a full interval.
    this.params = (MemoryCacheParams) memoryCacheParamsSupplier.get();
    Preconditions.checkNotNull(this.params, "mMemoryCacheParamsSupplier returned null");
    this.lastParamsUpdate = SystemClock.uptimeMillis();
  }

  @Override
  public CloseableRef cache(
          final Object key, CloseableRef valueRef) {
    // These getClass calls throw NullPointerException for a null key or value reference.
    key.getClass();
    valueRef.getClass();
    // Params are refreshed before the capacity check, so the new value is judged against current
    // limits.
    updateParams();
    CloseableRef oldRef = null;
    CloseableRef cachedValueRef = null;
    synchronized (this) {
      // Any exclusiveCache copy of the key is dropped along with the lruCache entry, so the two
      // caches do not disagree about this key.
      CacheEntry oldExclusive = (CacheEntry) exclusiveCache.remove(key);
      CacheEntry oldEntry = (CacheEntry) lruCache.remove(key);
      if (oldEntry != null) {
        // Marking the replaced entry evicted blocks new acquires on it. Its value comes back for
        // closing now only if no client still holds a reference.
        markEvicted(oldEntry);
        oldRef = getReleasableValue(oldEntry);
      }

      Object value = valueRef.get();
      final int valueSize = releaser.getSizeInBytes(value);
      // If the value does not fit, nothing is stored and null is returned, even though the old
      // entry has already been evicted.
      if (canCacheNewValue(valueSize)) {
        // -1 is passed as the size, which CacheEntry does not store.
        CacheEntry newEntry = new CacheEntry(key, valueRef, -1);
        lruCache.put(key, newEntry);
        cachedValueRef = acquireReference(newEntry);
      }
    }
    // Closing happens outside the lock, so release work does not run while this monitor is held.
    CloseableRef.closeSafely(oldRef);
    trimCache();
    return cachedValueRef;
  }

  @Override
  public CloseableRef get(Object key) {
    key.getClass();
    CloseableRef result = null;
    synchronized (this) {
      // A lookup removes the key from exclusiveCache, so an entry that has just been read stops
      // being a trimming candidate.
      CacheEntry oldExclusive = (CacheEntry) exclusiveCache.remove(key);

      Object found;
      // lruCache.map is read directly rather than through LruCache's synchronized methods, so the
      // lruCache monitor is taken by hand.
      synchronized (lruCache) {
        found = lruCache.map.get(key);
      }
      CacheEntry entry = (CacheEntry) found;
      if (entry != null) {
        // A miss returns null, and a hit adds one to the entry's refCount.
        result = acquireReference(entry);
      }
    }
    updateParams();
    trimCache(); //重新调整剩余
    return result;
  }

  @Override
  public int removeMatching(Predicate predicate) {
    ArrayList oldExclusives;
    ArrayList oldEntries;
    synchronized (this) {
      // Matching exclusiveCache entries are only dropped. Only the lruCache entries are marked
      // evicted and released below.
      oldExclusives = exclusiveCache.removeMatching(predicate);
      oldEntries = lruCache.removeMatching(predicate);
      markEvicted(oldEntries);
    }

    for (Object entry : oldEntries) {
      CloseableRef.closeSafely(getReleasableValue((CacheEntry) entry));
    }
    for (Object entry : oldExclusives) {
      CacheEntry oldExclusive = (CacheEntry) entry;
    }
    updateParams();
    trimCache();
    // The count reflects lruCache removals only.
    return oldEntries.size();
  }

  @Override
  public boolean containsMatching(final Predicate matcher) {
    synchronized (this) {
      // Only lruCache is consulted.
      return !lruCache.entriesMatching(matcher).isEmpty();
    }
  }

  public final DefaultCloseableRef acquireReference(final CacheEntry entry) {
    synchronized (this) {
      // Acquiring on an evicted entry throws IllegalStateException. Each acquire is one refCount
      // increment, and the EntryReleaser is handed this cache and the entry.
      Preconditions.checkState(!entry.evicted);
      entry.refCount++;
      return CloseableRef.of(
              entry.value.get(), new EntryReleaser(this, entry), CloseableRef.defaultLeakHandler);
    }
  }

  public final synchronized CloseableRef getReleasableValue(CacheEntry entry) {
    entry.getClass();
    // Only an entry that is both evicted and unreferenced yields its value for closing; every
    // other entry yields null.
    if (entry.evicted && entry.refCount == 0) {
      CloseableRef clonedValueRef = entry.value;
      return clonedValueRef;
    }
    return null;
  }

  public final ArrayList trimToSize(final int maxCount, final int maxSize) {
    ArrayList oldEntries = null;
    synchronized (this) {
      // Negative targets are clamped to zero, so a negative budget empties exclusiveCache
      // completely.
      final int targetCount = Math.max(maxCount, 0);
      final int targetSize = Math.max(maxSize, 0);
      // Returns null when the cache is already within both limits, and callers skip their loops in
      // that case.
      if (exclusiveCache.getCount() > targetCount || exclusiveCache.getTotalSize() > targetSize) {
        oldEntries = new ArrayList();
        while (exclusiveCache.getCount() > targetCount
                || exclusiveCache.getTotalSize() > targetSize) {
          Object key;
          synchronized (exclusiveCache) {
            if (exclusiveCache.map.isEmpty()) {
              key = null;
            } else {
              // The first key in iteration order is the oldest inserted, so trimming removes the
              // oldest keys first.
              key = exclusiveCache.map.keySet().iterator().next();
            }
          }
          // An empty map can only get here when totalSize is above the target with no entries
          // left. Throwing avoids looping forever.
          if (key == null) {
            throw new IllegalStateException(String.format("key is null, but exclusiveEntries count: %d, size: %d",
                    Integer.valueOf(exclusiveCache.getCount()), Integer.valueOf(exclusiveCache.getTotalSize())));
          }
          exclusiveCache.remove(key);
          // The matching lruCache entry is removed too and collected for the caller to mark
          // evicted and release.
          oldEntries.add((CacheEntry) lruCache.remove(key));
        }
      }
    }

    return oldEntries;
  }

  private boolean canCacheNewValue(int valueSize) {
    // A value fits when it is within the per-entry limit and one more entry keeps both count and
    // bytes within limits, counting only entries not in exclusiveCache. For example, with
    // maxCacheSize 100 and 60 such bytes, a 40-byte value fits and a 41-byte value does not.
    return valueSize <= params.maxCacheEntrySize
            && (lruCache.getCount() - exclusiveCache.getCount()) <= params.maxCacheEntries - 1
            && (lruCache.getTotalSize() - exclusiveCache.getTotalSize()) <= params.maxCacheSize - valueSize;
  }

  public final void markEvicted(ArrayList oldEntries) {
    synchronized (this) {
      if (oldEntries == null) {
        return;
      }
      for (Object entry : oldEntries) {
        markEvicted((CacheEntry) entry);
      }
    }
  }

  private void markEvicted(final CacheEntry entry) {
    synchronized (this) {
      entry.getClass();
      // Marking the same entry twice makes checkState throw.
      Preconditions.checkState(!entry.evicted);
      entry.evicted = true;
    }
  }

  public final void trimCache() {
    ArrayList oldEntries;
    synchronized (this) {
      // The targets are what remains of each budget after the entries not in exclusiveCache. For
      // example, maxCacheSize 100 with 70 such bytes and maxEvictionQueueSize 50 lets
      // exclusiveCache keep min(50, 30) = 30 bytes.
      final int maxCount = Math.min(Integer.MAX_VALUE,
              params.maxCacheEntries - (lruCache.getCount() - exclusiveCache.getCount()));
      final int maxSize = Math.min(params.maxEvictionQueueSize,
              params.maxCacheSize - (lruCache.getTotalSize() - exclusiveCache.getTotalSize()));
      oldEntries = trimToSize(maxCount, maxSize);
      // Marking happens in the same locked block as trimming, so no reference can be acquired
      // between removal and eviction.
      markEvicted(oldEntries);
    }
    if (oldEntries != null) {
      for (Object oldCacheEntry : oldEntries) {
        CloseableRef.closeSafely(getReleasableValue((CacheEntry) oldCacheEntry));
      }
    }

    if (oldEntries != null) {
      for (Object entry : oldEntries) {
        CacheEntry oldCacheEntry = (CacheEntry) entry;
      }
    }
  }

  public final void updateParams() {
    synchronized (this) {
      // A refresh happens only after paramsCheckIntervalMs has passed. For example, with an
      // interval of 300000 and a last update at 1000, calls before uptime 301000 keep the old
      // params.
      if (lastParamsUpdate + params.paramsCheckIntervalMs > SystemClock.uptimeMillis()) {
        return;
      }
      lastParamsUpdate = SystemClock.uptimeMillis();
      MemoryCacheParams newParams = (MemoryCacheParams) paramsSupplier.get();
      Preconditions.checkNotNull(newParams, "mMemoryCacheParamsSupplier returned null");
      params = newParams;
    }
  }
}
