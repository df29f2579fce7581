/*
 * Single-method interface that reports a tap on a bid submit summary row, with the row's position
 * and model.
 */
package re

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * Told which bid row was tapped in the submit summary.
 */
fun interface BidSubmitCallback {
    fun onSubmitBackListener(position: Int, model: BidSubmitGameModel)
}
