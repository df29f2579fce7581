/*
 * Routes a click by code. For 11, a cropping-screen target gets a new CropClickListener with code
 * 0 that handles the same view. Any other target or code is ignored.
 */
package t6

import android.view.View
import vd.CropClickListener
import com.evveza.ui.activity.other.ImageCroppingActivity

/** Click listener whose [code] picks the action. 11: the image cropping screen's save. */
class ItemClickListener(private val target: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            11 -> (target as? ImageCroppingActivity)?.let { CropClickListener(it, 0).onClick(v) }
        }
    }
}
