/*
 * Reloads the cricket bazaar fragment's home data both on swipe-to-refresh and when a launched
 * screen returns, whatever that screen's result.
 */
package gamecallbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evveza.ui.fragment.game.FragmentGameCricketBazaar

/** Pull-to-refresh of the cricket bazaar page, and coming back from a match's games: the page reloads. */
class FragmentRefreshListener(private val fragment: FragmentGameCricketBazaar) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun onRefresh() = fragment.fetchHomeData()
    override fun onActivityResult(result: ActivityResult) = fragment.fetchHomeData()
}
