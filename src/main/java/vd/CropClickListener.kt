/*
 * Handles the cropping screen's two buttons. Save reads the picked file's path from the launching
 * intent, crops it with ImageCropper, stores the returned path on the activity and lets the
 * activity's own helper set the result and finish. Cancel finishes with RESULT_CANCELED.
 */
package vd

import android.app.Activity
import android.view.View
import com.evveza.ui.activity.other.ImageCroppingActivity
import sc.ImageCropper

/**
 * Clicks of the image cropping screen; [code] picks the action. 0: save, which makes the cropped
 * copy of the picture and returns its path; 1: cancel, which closes without a result.
 */
class CropClickListener(private val activity: ImageCroppingActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                val source = activity.intent.getStringExtra("KEY_FILE_PATH_SELECTED").toString()
                // The path is stored on the activity first, because setResultAndFinish receives
                // only the activity and has no other argument to carry it.
                activity.croppedFilePath = ImageCropper().crop(activity, source)
                ImageCroppingActivity.setResultAndFinish(activity)
            }
            1 -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
