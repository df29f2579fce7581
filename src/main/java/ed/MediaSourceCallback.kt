/*
 * Turns the media sheet's choice into a launch on the upload KYC screen; codes other than 0 do
 * nothing.
 */
package ed

import android.content.Intent
import android.provider.MediaStore
import com.evveza.model.home.sideMenu.profile.ChooseMediaModel
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity
import listener.SelectCallBack
import media.ChooseMediaType

/**
 * The media action picked for a KYC document; [code] picks the screen. 0: the upload KYC screen:
 * "take photo" opens the camera, any other action the image picker.
 */
class MediaSourceCallback(private val activity: UploadKYCActivity, private val code: Int) : SelectCallBack {
    override fun onSelected(model: ChooseMediaModel) {
        when (code) {
            0 -> if (model.profileMediaType == ChooseMediaType.MEDIA_TAKE_PHOTO) {
                // No output Uri is given, so the camera returns a small picture in the result's
                // extras.
                activity.chooseFileLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
            } else {
                activity.cropLauncher.launch("image/*")
            }
        }
    }
}
