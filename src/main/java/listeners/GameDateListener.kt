/*
 * Single-method callback, so a Kotlin lambda can implement it.
 */
package listeners

import com.evveza.model.home.jackpot.subGame.PickupDateModel

/**
 * Told the dates a game can be played for.
 */
fun interface GameDateListener {
    fun onDatesLoaded(dates: ArrayList<PickupDateModel>)
}
