/*
 * Caches the version name after the first read; refresh reads it again. A missing package or a
 * null versionName both give "".
 */
package appinfo

import android.content.Context
import android.content.pm.PackageManager

/** The installed app's version name (from the package manager); "" when it can't be read. */
object AppVersionInfo {
    @Volatile
    private var cached: String? = null

    fun getVersionName(context: Context): String = cached ?: read(context).also { cached = it }

    /** Reads the version again (after an update). */
    fun refresh(context: Context) {
        cached = read(context)
    }

    private fun read(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
