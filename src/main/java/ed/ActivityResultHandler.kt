/*
 * Turns each launcher result of the upload KYC screen into one file path. Content Uris are copied
 * into the cache, a camera thumbnail is saved there as JPEG, and a cropped path is used as it is.
 * Every path ends in showDocument, which sets the screen's paths and preview. The generic [T]
 * serves launchers that return either ActivityResult or Uri, and each branch casts and quietly
 * returns on a mismatch.
 */
package ed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity
import java.io.File

/**
 * Results that come back to the upload KYC screen; [code] picks the launcher.
 * 0: the camera or file chooser (its data Uri, or the camera's picture); 1: the image picker (a Uri); 2: the cropper (the cropped
 * file's path in "KEY_FILE_PATH_CROP"); 3: back from the app settings, where the storage
 * permission may now be on.
 */
class ActivityResultHandler<T>(private val activity: UploadKYCActivity, private val code: Int) : ActivityResultCallback<T> {
    override fun onActivityResult(result: T) {
        when (code) {
            0 -> {
                val res = result as? ActivityResult ?: return
                // A cancelled camera or chooser leaves the current choice unchanged.
                if (res.resultCode != Activity.RESULT_OK) return
                val uri = res.data?.data
                if (uri != null) {
                    takeUri(uri)
                } else {
                    // The camera without an output file answers with a small picture in "data".
                    val bitmap = res.data?.extras?.get("data") as? Bitmap ?: return
                    val file = File(activity.cacheDir, "kyc_${System.currentTimeMillis()}.jpg")
                    // JPEG at quality 90 of 100; the file name carries the current time in
                    // milliseconds.
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    showDocument(activity, file.absolutePath)
                }
            }
            // A cancelled picker gives a null Uri, which the safe cast drops.
            1 -> (result as? Uri)?.let { takeUri(it) }
            2 -> {
                val res = result as? ActivityResult ?: return
                val path = res.data?.getStringExtra("KEY_FILE_PATH_CROP")
                // Both RESULT_OK and a non-empty path are needed, so a cancelled crop keeps the
                // previous choice.
                if (res.resultCode == Activity.RESULT_OK && !path.isNullOrEmpty()) showDocument(activity, path)
            }
            // The storage permission is checked again on return; if it is still off, nothing
            // happens.
            3 -> if (activity.permissionHelper.hasPermission(activity, 1)) activity.pickDocument()
        }
    }

    /** Copies the picked content into the app's cache, so the cropper and the upload read a file. */
    private fun takeUri(uri: Uri) {
        activity.selectedUri = uri
        val file = copyToCache(activity, uri) ?: return
        showDocument(activity, file.absolutePath)
    }

    companion object {
        fun copyToCache(context: Context, uri: Uri): File? = try {
            val file = File(context.cacheDir, "kyc_${System.currentTimeMillis()}.jpg")
            context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            // When openInputStream gives null, no file is written and null comes back; any read or
            // write error also gives null.
            if (file.exists()) file else null
        } catch (e: Exception) {
            null
        }

        /** Makes [path] the chosen document and shows it; an empty path clears the choice. */
        fun showDocument(activity: UploadKYCActivity, path: String) {
            activity.filePath = path
            activity.documentPath = path
            if (path.isEmpty()) {
                activity.selectedUri = null
                activity.binding.previewImage.setImageDrawable(null)
                activity.binding.previewImage.visibility = View.GONE
            } else {
                activity.binding.previewImage.visibility = View.VISIBLE
                activity.binding.previewImage.setImageURI(Uri.fromFile(File(path)))
            }
        }
    }
}
