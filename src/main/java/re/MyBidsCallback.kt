/*
 * Single-method interface that reports a tapped queued bid row with its position and model.
 */
package re

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * Told which queued bid row was tapped.
 */
fun interface MyBidsCallback {
    fun onSubmitBackListener(position: Int, model: BidSubmitGameModel)
}
