/*
 * Single-method interface that reports a tapped date row with its position and model.
 */
package re

import com.evveza.model.home.jackpot.subGame.PickupDateModel

/**
 * Told which date row was tapped.
 */
fun interface PickupDateCallback {
    fun onSubmitBackListener(position: Int, model: PickupDateModel)
}
