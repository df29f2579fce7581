/*
 * Checks the camera and image-reading permissions that a document pick needs. If all are held, it
 * reports success at once; otherwise it asks the system for the missing ones. The callback is
 * called here only in the already-granted case. The outcome of the system dialog arrives in the
 * activity's permission result handler under request code 1101.
 */
package access

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import listener.AdapterListener

/** Asks for the camera and image permissions a document pick needs; [callback] is told true when they are all held. */
object PermissionRequest {
    private const val REQUEST_CODE = 1101

    fun request(activity: AppCompatActivity, callback: AdapterListener) {
        // From Android 13 (TIRAMISU) on, reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the list depends on the running version.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Only permissions not yet granted are requested; for example, with the camera already
        // granted, only the image permission is asked for.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            callback.onItemSelected(true)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
        }
    }
}
