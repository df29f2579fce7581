package listeners

import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import com.evveza.R
import com.evveza.ui.dialog.profile.DialogChooseDocument
import java.io.File

/**
 * Buttons of the document sheet; [index] 0: choose a file (the media picker), 1: take a photo,
 * 2: upload the chosen file, 3 (back) and 4 (cancel): close.
 */
class DocumentClickListener(private val dialog: DialogChooseDocument, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> dialog.showImagePicker()
            1 -> capture(dialog)
            2 -> {
                if (dialog.selectedFilePath.isEmpty()) {
                    Toast.makeText(dialog.requireContext(), R.string.side_choose_document_first, Toast.LENGTH_SHORT).show()
                } else {
                    dialog.uploadDocument(File(dialog.selectedFilePath))
                }
            }
            3, 4 -> dialog.dismiss()
        }
    }

    companion object {
        /**
         * Opens the camera for [dialog] into a new file in the app's cache, handed to it as a content URI of the
         * app's file provider (a plain file URI throws from Android 7 on); the photo then goes to cropping.
         */
        fun capture(dialog: DialogChooseDocument) {
            val file = File(dialog.requireContext().cacheDir, "document_${System.currentTimeMillis()}.jpg")
            dialog.imageUri = FileProvider.getUriForFile(dialog.requireContext(), "${dialog.requireContext().packageName}.provider", file)
            try {
                dialog.cameraLauncher.launch(dialog.imageUri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
