package session

import android.content.Context
import k0.ViewUtils

/**
 * Session values that other helpers read: the signed-in user's wallet balance.
 */
object SessionExport {
    /** The stored wallet balance as text ("0" when none is stored). */
    fun getAccountBalance(context: Context): String = ViewUtils.getBalance(context)
}
