/*
 * Maps a small integer group code to the Android runtime permissions it needs, and drives the
 * check, request and result steps for that group. permissionsFor is the one source every other
 * method reads, so adding a group there is enough for checks, requests and result handling. The
 * code doubles as the request code, so handleRequestPermissionsResult reads the group back from
 * the result's requestCode.
 */
package jc

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime-permission helper. [code] names the permission group, and is also the request code:
 * 1 = storage (pictures), 2 = notifications, 3 = record audio.
 */
class CricketMatchChecker {

    /** The runtime permissions behind [code] on this Android version (empty: nothing to ask). */
    fun permissionsFor(code: Int): Array<String> = when (code) {
        // From Android 13 on, pictures need READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
             else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Below Android 13, notifications need no runtime permission, so the array is empty.
        2 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS)
             else emptyArray()
        3 -> arrayOf(Manifest.permission.RECORD_AUDIO)
        else -> emptyArray()
    }

    /**
     * all on an empty array is true, so a group with nothing to ask counts as granted. Examples
     * are code 2 below Android 13, or an unknown code.
     */
    fun hasPermission(context: Context, code: Int): Boolean =
        permissionsFor(code).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /** Same as [hasPermission]. */
    fun isMatchActive(context: Context, code: Int): Boolean = hasPermission(context, code)

    /**
     * True when any single permission of the group may be explained before asking again.
     */
    fun shouldShowRationale(activity: Activity, code: Int): Boolean =
        permissionsFor(code).any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Asks for the permissions of [code], with [code] as the request code. */
    fun requestPermission(activity: Activity, code: Int) {
        val permissions = permissionsFor(code)
        // Nothing to ask on this Android version: hasPermission is already true.
        if (permissions.isEmpty()) return
        // The answer arrives in the activity's onRequestPermissionsResult, with code as
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, code)
    }

    /** Asks again while a rationale may be shown, else opens the app's settings page. */
    fun openSettings(activity: Activity, code: Int) {
        if (shouldShowRationale(activity, code)) requestPermission(activity, code)
        else activity.startActivity(settingsIntent(activity))
    }

    /**
     * Both names return settingsIntent.
     */
    fun getSettingsIntent(context: Context): Intent = settingsIntent(context)
    fun appSettingsIntent(context: Context): Intent = settingsIntent(context)

    /**
     * Result of [requestPermission]: all granted runs [onGranted]; refused with no rationale left
     * (the user chose "don't ask again") runs [onPermanentlyDenied]; refused otherwise runs [onDenied].
     */
    fun handleRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray,
        onGranted: () -> Unit,
        onPermanentlyDenied: () -> Unit,
        onDenied: () -> Unit = {},
    ) {
        // Both checks are needed because all on an empty grantResults is true. An empty result
        // counts as granted only when the group itself has no permissions, so code 3 with an empty
        // result is not granted.
        val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED } &&
            (grantResults.isNotEmpty() || permissionsFor(requestCode).isEmpty())
        when {
            granted -> onGranted()
            // Reached only when not granted. No rationale for any permission of the group is taken
            // as a permanent refusal.
            !shouldShowRationale(activity, requestCode) -> onPermanentlyDenied()
            else -> onDenied()
        }
    }

    /**
     * settingsIntent needs only a context, so callers without an instance can reach it here.
     */
    companion object {
        /** This app's page in the system settings, where a permission can be turned on by hand. */
        fun settingsIntent(context: Context): Intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

        /**
         * Same as settingsIntent.
         */
        fun appSettingsIntent(context: Context): Intent = settingsIntent(context)
    }
}
