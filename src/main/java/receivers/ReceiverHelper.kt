/*
 * Wraps receiver registration so every caller passes RECEIVER_EXPORTED. That flag lets broadcasts
 * from other apps reach the receiver as well as the app's own.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Registers a receiver of broadcasts sent by other apps (Android 13+: exported). */
object ReceiverHelper {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
