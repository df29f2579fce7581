/*
 * The points are read once and used for every pana, and the two fields are cleared even when
 * queuing stops early.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import fb.PanaData
import game.GameType
import gameplay.BidFlow

/**
 * Queues the two digit panel of [digits] (see [PanaData.twoDigitPanel]) with the points entered,
 * each pana in its own game (single / double pana id from the screen's game ids), merged into a
 * bid already queued on it; then clears the fields and shows the list.
 */
suspend fun submitBid(digits: String, activity: TwoDigitPanelActivity) {
    val points = activity.binding.d.b.text.toString()
    for (pana in PanaData.twoDigitPanel(digits)) {
        val gameName = if (PanaData.isSinglePana(pana)) "Single Pana" else "Double Pana"
        // The name is matched ignoring case, and _id is used unless it is empty, then id. With no
        // match, BidFlow's provider game id is used.
        val gameId = activity.gameIdValues.firstOrNull { it.name.equals(gameName, true) }
            ?.let { it._id.ifEmpty { it.id } } ?: BidFlow.providerGameId(activity)
        // A null result stops the loop, and the panas already queued stay.
        BidFlow.addPoints(
            activity, activity.bidList, pana, points, GameType.TWO_DIGIT_PANEL,
            activity.closeLabel, activity.pickupDateText, gameId
        ) ?: break
    }
    activity.binding.d.a.setText("")
    activity.binding.d.b.setText("")
    activity.myBidsAdapter?.notifyDataSetChanged()
    activity.refreshBidList()
}
