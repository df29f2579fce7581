/*
 * Delivers transfer progress, completion and failure to the owner chosen by code. Only code 12
 * does anything. Every step first casts owner to DialogAppUpdate and returns on a mismatch, and
 * the UI is touched only while the dialog is added.
 */
package apicallback

import android.view.View
import android.widget.Toast
import com.evveza.R
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate

/**
 * Progress and end of a file transfer; [code] picks who hears it.
 * 12: the update sheet's APK download: the button shows "x of y" while it runs; when saved the installer opens;
 * a failure drops the file and offers the button again.
 */
class ApiResponseCallback(private val owner: Any?, private val code: Int) {

    fun onProgress(done: Long, total: Long) {
        when (code) {
            12 -> {
                val dialog = owner as? DialogAppUpdate ?: return
                // A total of zero or less (size unknown) leaves the button's text as it was.
                if (!dialog.isAdded || total <= 0) return
                // Byte counts are shown in KB by integer division: done 1536000 of total 3072000
                // reads "1500 KB", the of label, then "3000 KB".
                dialog.statusText = "${done / 1024} KB ${dialog.ofLabel} ${total / 1024} KB"
                dialog.binding.btnUpdateNow.text = dialog.statusText
            }
        }
    }

    fun onComplete() {
        when (code) {
            12 -> {
                val dialog = owner as? DialogAppUpdate ?: return
                if (!dialog.isAdded) return
                dialog.binding.layoutLoader.visibility = View.GONE
                // The button is enabled again before the installer opens, so the user can retry if
                // it is dismissed.
                dialog.updateButtonState(true)
                dialog.installApk()
            }
        }
    }

    fun onError(message: String?) {
        when (code) {
            12 -> {
                val dialog = owner as? DialogAppUpdate ?: return
                // The partial file is removed even when the dialog is gone, so no broken APK is
                // left for a later install.
                dialog.apkFile?.delete()
                dialog.apkFile = null
                if (!dialog.isAdded) return
                dialog.binding.layoutLoader.visibility = View.GONE
                dialog.updateButtonState(true)
                Toast.makeText(dialog.requireContext(), message ?: dialog.getString(R.string.api_network_error), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
