/*
 * The screen's points, sessionType and pickupDate5 are read at call time, and the whole list is
 * redrawn before refreshBids runs.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import gameplay.BidFlow

/** Queues a half sangam A bid on [bidValue] ("pana-digit") with the screen's points and refreshes the list. */
internal suspend fun submitBidCoroutine(activity: HalfSanGamAGameActivity, bidValue: CharSequence) {
    activity.bidList.add(
        BidFlow.newBid(activity, bidValue.toString(), activity.points, activity.sessionType, activity.pickupDate5)
    )
    activity.myBidsAdapter.notifyDataSetChanged()
    activity.refreshBids()
}
