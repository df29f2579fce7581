/*
 * Implements (Boolean) -> Unit so it can be passed wherever a connectivity check takes a function;
 * any code other than 1 ignores the answer.
 */
package ef

import com.evveza.ui.base.BaseActivity

/** Answer of a connectivity check; [code] 1: offline shows the screen's no-internet page, online takes it away. */
class NetworkRetryTask(private val activity: BaseActivity, private val code: Int) : (Boolean) -> Unit {
    override fun invoke(connected: Boolean) {
        when (code) {
            1 -> if (connected) activity.dismissNoInternetDialog() else activity.showNoInternetDialog()
        }
    }
}
