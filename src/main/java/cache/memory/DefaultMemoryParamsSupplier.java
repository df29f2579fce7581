/*
 * Supplies memory cache parameters sized from the JVM heap limit, using small fixed budgets rather
 * than a fraction of the heap.
 */
package cache.memory;

import common.Supplier;

import java.util.concurrent.TimeUnit;

public final class DefaultMemoryParamsSupplier implements Supplier {

  public static final long IDLE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

  @Override
  public Object get() {
    final int maxSizeTotal = getMaxSizeTotal();
    // For example, a 4 MiB total makes the fourth argument 512 KiB.
    return new MemoryCacheParams(
        maxSizeTotal,
        Integer.MAX_VALUE,
        maxSizeTotal,
        maxSizeTotal / 8,
        IDLE_TIMEOUT_MS);
  }

  private int getMaxSizeTotal() {
    // Runtime.maxMemory is a long, so it is capped at Integer.MAX_VALUE before the cast. Heaps
    // below 16 MiB get 1 MiB, below 32 MiB get 2 MiB, and larger heaps get 4 MiB.
    final int maxMemory =
        (int) Math.min(Runtime.getRuntime().maxMemory(), (long) Integer.MAX_VALUE);
    if (maxMemory < 16 * 1024 * 1024) {
      return 1 * 1024 * 1024;
    } else if (maxMemory < 32 * 1024 * 1024) {
      return 2 * 1024 * 1024;
    } else {
      return 4 * 1024 * 1024;
    }
  }
}
