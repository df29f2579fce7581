/*
 * Connects the media picker sheet to the document sheet. The picked option chooses between the
 * shared camera capture and the gallery picker.
 */
package listeners

import android.content.Intent
import android.provider.MediaStore
import com.evveza.model.home.sideMenu.profile.ChooseMediaModel
import com.evveza.ui.dialog.profile.DialogChooseDocument
import listener.SelectCallBack
import media.ChooseMediaType

/** The media source picked for the document sheet ([code] 4): take a photo or choose one from the gallery. */
class MediaSourceSelectListener(private val dialog: DialogChooseDocument, private val code: Int) : SelectCallBack {
    override fun onSelected(model: ChooseMediaModel) {
        // Any other media type is ignored.
        when (model.profileMediaType) {
            ChooseMediaType.MEDIA_TAKE_PHOTO -> DocumentClickListener.capture(dialog)
            // ACTION_PICK on the external images collection opens a gallery chooser. The result is
            // delivered to the sheet's galleryLauncher.
            ChooseMediaType.MEDIA_CHOOSE_PHOTO ->
                dialog.galleryLauncher.launch(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
            else -> Unit
        }
    }
}
