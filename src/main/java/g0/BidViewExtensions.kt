package g0

import android.app.Activity
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import k0.ViewUtils

/** The field's text, trimmed. */
fun TextView.getString(): String = text?.toString()?.trim() ?: ""

/** Sets up a bid screen's toolbar (game name, pending bids) like ViewUtils.setupToolbar. */
fun bindViewToBalance(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
    ViewUtils.setupToolbar(gameName, currentBids, activity, includeTitle, gameIdentifier)

/** The field's text, trimmed (same as [getString]). */
fun TextView.getStringValue(): String = getString()

/** Sets up a bid screen's toolbar (game name, pending bids) like ViewUtils.setupToolbar. */
fun setupToolbar(gameName: String?, currentBids: Any?, activity: Activity?, includeTitle: ViewBinding?, gameIdentifier: String?) =
    ViewUtils.setupToolbar(gameName, currentBids, activity, includeTitle, gameIdentifier)
