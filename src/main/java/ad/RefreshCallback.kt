/*
 * Pull-to-refresh listener for slot and game list screens that calls the matching screen's load
 * method, chosen by code. Any other code or owner type does nothing.
 */
package ad

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity

/**
 * Pull-to-refresh of a list screen; [code] picks what reloads: 20 the starline slots, 22 the
 * games of a jackpot slot, 23 the jackpot slots.
 */
class RefreshCallback(private val owner: Any?, private val code: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (code) {
            20 -> (owner as? StarLineGameSlotActivity)?.loadGameData()
            22 -> (owner as? JackpotGameListActivity)?.loadGames()
            23 -> (owner as? JackpotGameSlotActivity)?.loadData()
        }
    }
}
