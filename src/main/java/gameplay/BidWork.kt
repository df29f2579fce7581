package gameplay

import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity
import gameplay.BidFlow
import kotlinx.coroutines.CoroutineScope

/**
 * A bid screen's coroutine work; [code] picks it:
 * 8 the half sangam B screen queues a bid on [value] (its digit-pana key) with its points.
 */
class BidWork(private val owner: Any?, private val value: Any?, private val continuation: Any?, private val code: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (code) {
            8 -> (owner as? HalfSanGamBGameActivity)?.let { screen ->
                screen.bidsList.add(BidFlow.newBid(screen, value.toString(), screen.points, screen.sessionType, screen.pickupDate))
                screen.bidsAdapter?.notifyDataSetChanged()
                screen.updateBidsView()
            }
        }
    }
}
