package handlers

import android.app.Activity
import android.content.Intent
import android.view.View
import com.evveza.ui.activity.auth.EnterMobileNumberActivity

/**
 * Click listener; [code] picks the action.
 * 15: the welcome screen's "Get started" opens the mobile-number screen.
 */
class ClickHandler(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            15 -> {
                val activity = owner as? Activity ?: return
                activity.startActivity(Intent(activity, EnterMobileNumberActivity::class.java))
            }
        }
    }
}
