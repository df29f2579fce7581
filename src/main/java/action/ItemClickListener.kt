/*
 * For a click on either the thumbnail (code 0) or the row (code 1), opens a how-to-play entry's
 * video link with whatever app handles a view intent.
 */
package action

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evveza.model.home.sideMenu.howToPlay.HowToPlayGameModel

/**
 * Click on a how-to-play row; [code] 0 is its thumbnail, 1 the row. Both open the entry's video
 * when it has a link.
 */
class ItemClickListener(private val adapter: Any?, private val model: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0, 1 -> {
                val link = (model as? HowToPlayGameModel)?.videoLink.orEmpty()
                // A missing or empty link, or a null view, makes the click do nothing.
                if (link.isNotEmpty() && v != null) {
                    try {
                        v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
