/*
 * Builds memory cache parameters from the device's per-app memory class, and each call to get
 * recomputes the total size budget.
 */
package cache.memory;

import android.app.ActivityManager;

import common.Supplier;

import java.util.concurrent.TimeUnit;

public final class ActivityMemoryParamsSupplier implements Supplier {

  public static final long IDLE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);
  public final ActivityManager mActivityManager;

  public ActivityMemoryParamsSupplier(ActivityManager activityManager) {
    this.mActivityManager = activityManager;
  }

  @Override
  public Object get() {
    final int maxSizeTotal = getMaxSizeTotal();
    // The last argument is the five-minute IDLE_TIMEOUT_MS.
    return new MemoryCacheParams(
        maxSizeTotal,
        256,
        Integer.MAX_VALUE,
        Integer.MAX_VALUE,
        IDLE_TIMEOUT_MS);
  }

  private int getMaxSizeTotal() {
    // getMemoryClass is in megabytes, so for example a class of 48 becomes 50331648 bytes before
    // the tiers below are applied.
    final int maxMemory = Math.min(mActivityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

    // Tiers: below 32 MiB yields 4 MiB, below 64 MiB yields 6 MiB, otherwise a quarter, so a 128
    // MiB class yields 32 MiB.
    if (maxMemory < 32 * 1024 * 1024) {
      return 4 * 1024 * 1024;
    } else if (maxMemory < 64 * 1024 * 1024) {
      return 6 * 1024 * 1024;
    } else {
      return maxMemory / 4;
    }
  }
}
