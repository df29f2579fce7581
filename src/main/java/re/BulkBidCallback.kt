/*
 * Single-method interface that reports a tapped bulk bid row with its position and model.
 */
package re

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * Told which bulk bid row was tapped.
 */
fun interface BulkBidCallback {
    fun onSubmitBackListener(position: Int, model: BidSubmitGameModel)
}
