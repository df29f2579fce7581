/*
 * Runnable posted to a view's queue; for code 21 on a daily chart screen it hides the loading
 * view, and any other code or owner does nothing.
 */
package a4

import com.evveza.ui.activity.dashboard.sideMenu.chart.pana.DailySJChartActivity

/** Work posted to a view's queue; [code] picks it. 21: the daily chart is laid out, so its content replaces the progress view. */
class PostedAction(private val owner: Any?, private val code: Int) : Runnable {
    override fun run() {
        when (code) {
            21 -> (owner as? DailySJChartActivity)?.showLoading(false)
        }
    }
}
