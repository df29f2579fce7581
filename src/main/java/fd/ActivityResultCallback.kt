/*
 * Reloads a StarLineGamesActivity's games from two triggers with one object: a result from a
 * launched screen, whatever its result code or data, and a swipe-to-refresh gesture.
 */
package fd

import androidx.activity.result.ActivityResult
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity

/** Pull-to-refresh of a market's games, and coming back from a bid screen: the games reload. */
class ActivityResultCallback(private val activity: StarLineGamesActivity) :
    androidx.activity.result.ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {
    override fun onActivityResult(result: ActivityResult) = activity.loadGames()
    override fun onRefresh() = activity.loadGames()
}
