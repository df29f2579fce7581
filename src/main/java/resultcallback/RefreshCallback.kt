/*
 * Acts on a started activity's result according to the code. For 29 it retries the install only
 * when the owner is a DialogAppUpdate that is still added and still holds an APK file.
 */
package resultcallback

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate

/** Result of a started screen; [code] 29: back from the installer's settings, the update sheet installs again. */
class RefreshCallback(private val owner: Any?, private val code: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        when (code) {
            29 -> (owner as? DialogAppUpdate)?.takeIf { it.isAdded && it.apkFile != null }?.installApk()
        }
    }
}
