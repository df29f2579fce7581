/*
 * Plain value record of one installed app's name, package, version, install times and source
 * flags.
 */
package com.evveza.model.appInfo

data class AppInfo(
    val appName: String,
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val firstInstallTime: Long,
    val lastUpdateTime: Long,
    val isSystemApp: Boolean,
    val isFromPlayStore: Boolean
)
