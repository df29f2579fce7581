/*
 * Click handler for the how-to-play screen, chosen by code. Code 0 finishes the activity. Code 1
 * builds the language dialog, stores it on the activity and shows it. Any other code does nothing.
 */
package howtoplay

import android.os.Bundle
import android.view.View
import com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity
import com.evveza.ui.dialog.howToPlay.DialogHowToPlayLanguage

/** Clicks of the how-to-play screen; [code] 0: back closes it, 1: the language picker opens on the current language. */
class ClickListener(private val activity: HowToPlayActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                val dialog = DialogHowToPlayLanguage()
                // The current language code is passed in the fragment arguments under
                // "dialog_how_to_play", which the fragment manager keeps when the dialog is
                // re-created.
                dialog.arguments = Bundle().apply { putString("dialog_how_to_play", activity.languageCode) }
                // The activity keeps a reference to the dialog it showed.
                activity.languageDialog = dialog
                // The "tagHowToPlayLanguage" tag names this dialog inside the activity's fragment
                // manager.
                dialog.show(activity.supportFragmentManager, "tagHowToPlayLanguage")
            }
        }
    }
}
