/*
 * Saves the server's balance text under KEY_BALANCE without parsing it. It then sends the
 * USER_INFO action as an in-process local broadcast, so screens that listen for it can redraw the
 * balance.
 */
package gameplay

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions
import utils.KEY_BALANCE
import utils.putValue

/**
 * Keeps the wallet balance the server reported after bids and tells the screens showing it.
 */
object BalanceUpdate {
    fun store(context: Context, balance: String) {
        putValue(context, KEY_BALANCE, balance)
        val broadcasts = LocalBroadcastManager.getInstance(context)
        broadcasts.sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.USER_INFO)))
    }
}
