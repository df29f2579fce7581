/*
 * Routes the upload KYC screen's clicks by [code]. Crop and upload need a chosen document, known
 * by a non-empty filePath that ActivityResultHandler.showDocument sets, so before a choice, or
 * after a drop, they only show a toast.
 */
package ed

import android.view.View
import android.widget.Toast
import com.evveza.R
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity
import java.io.File

/**
 * Clicks of the upload KYC screen; [code] picks the action.
 * 0: back closes; 1: choose a document image; 2: crop the chosen image; 3: upload it;
 * 4: drop the chosen image; 5: tick or untick the agreement.
 */
class ClickListener(private val activity: UploadKYCActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> activity.pickDocument()
            2 -> if (activity.filePath.isEmpty()) toast(R.string.please_choose_document) else activity.openImageCropper()
            3 -> if (activity.filePath.isEmpty()) toast(R.string.please_choose_document) else activity.uploadKycDocs(File(activity.filePath))
            // An empty path clears filePath, forgets the Uri and hides the preview.
            4 -> ActivityResultHandler.showDocument(activity, "")
            5 -> activity.toggleAgreement()
        }
    }

    private fun toast(res: Int) = Toast.makeText(activity, activity.getString(res), Toast.LENGTH_SHORT).show()
}
