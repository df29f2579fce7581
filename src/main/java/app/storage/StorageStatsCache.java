/*
 * Holds StatFs handles for the data and external storage directories, set up under a lock the
 * first time refresh runs. Volatile fields let readers see the handles without locking once
 * mStaticsInitialized is true.
 */
package app.storage;

import errors.ErrorPropagation;

import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class StorageStatsCache {
    /**
     * Two minutes, that is 120000 milliseconds.
     */
    public static final long refreshIntervalMs = TimeUnit.MINUTES.toMillis(2);
    public static StorageStatsCache sInstance = null;
    public volatile File mDataDirectory;
    public volatile StatFs mDataStat = null;
    public volatile File mExternalDirectory;
    public volatile StatFs mExternalStat = null;
    public final ReentrantLock mLock = new ReentrantLock();
    public long mLastRefreshTime;
    public volatile boolean mStaticsInitialized = false;

    /**
     * Reuses an existing StatFs by restatting it and creates one only when none is passed; returns
     * null when the file is null or missing, or when StatFs rejects the path with
     * IllegalArgumentException.
     */
    public static StatFs restatOrCreate(StatFs stat, File file) {
        if (file != null && file.exists()) {
            try {
                if (stat == null) {
                    return new StatFs(file.getAbsolutePath());
                }
                stat.restat(file.getAbsolutePath());
                return stat;
            } catch (IllegalArgumentException ignored) {
                return null;
            } catch (Throwable th) {
                // Any other failure is handed to ErrorPropagation.propagate instead of being
                // swallowed.
                ErrorPropagation.propagate(th);
                throw null;
            }
        }
        return null;
    }

    public final void refresh() {
        // Double-checked locking: the unlocked check skips the lock once set up, and the recheck
        // inside keeps two threads that both saw false from initializing twice.
        if (!this.mStaticsInitialized) {
            this.mLock.lock();
            try {
                if (!this.mStaticsInitialized) {
                    this.mDataDirectory = Environment.getDataDirectory();
                    this.mExternalDirectory = Environment.getExternalStorageDirectory();
                    this.mDataStat = restatOrCreate(this.mDataStat, this.mDataDirectory);
                    this.mExternalStat = restatOrCreate(this.mExternalStat, this.mExternalDirectory);
                    this.mLastRefreshTime = SystemClock.uptimeMillis();
                    // Written last, so a thread that reads true through the volatile flag also
                    // sees the directories and stats written before it.
                    this.mStaticsInitialized = true;
                }
            } finally {
                this.mLock.unlock();
            }
        }
    }
}
