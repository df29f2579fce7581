/*
 * One object per toolbar or support action, usable either as a click listener or as a plain
 * callback; both paths run the same switch on code.
 */
package dashboard

import android.content.Intent
import android.view.View
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.dashboard.fund.MyWalletActivity

/**
 * Toolbar and support actions of the dashboard; [code]: 0 the bell opens the notification list,
 * 1 the balance opens My Wallet, 2 the support page's chat button opens the support chat.
 */
class DashboardViewAction(
    private val activity: DashboardActivity,
    private val code: Int
) : View.OnClickListener, () -> Unit {

    /**
     * Clicks delegate to invoke, so both entry points behave alike. An unknown code does nothing.
     */
    override fun onClick(v: View?) = invoke()

    override fun invoke() {
        when (code) {
            0 -> activity.openNotificationScreen(0)
            1 -> activity.startActivity(Intent(activity, MyWalletActivity::class.java))
            2 -> activity.openSupportChat()
        }
    }
}
