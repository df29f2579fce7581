package dashboard

import android.view.View
import com.evveza.ui.activity.dashboard.DashboardActivity

/**
 * Toolbar and support actions of the dashboard; [code]: 0 the bell opens the notification list,
 * 1 the wallet opens the Funds tab, 2 the support page's chat button opens the support chat.
 */
class DashboardViewAction(
    private val activity: DashboardActivity,
    private val code: Int
) : View.OnClickListener, () -> Unit {

    override fun onClick(v: View?) = invoke()

    override fun invoke() {
        when (code) {
            0 -> activity.openNotificationScreen(0)
            1 -> activity.selectTab(2, true)
            2 -> activity.openSupportChat()
        }
    }
}
