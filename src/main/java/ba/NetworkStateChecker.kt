/*
 * Reports connectivity from the active network's capabilities; the callback form answers
 * synchronously.
 */
package ba

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device is online. */
object NetworkStateChecker {
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No connectivity service, no active network or no capabilities all count as offline; only
        // the internet capability is checked, not whether it was validated.
        val caps = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Tells [callback] whether the device is online now. */
    fun checkConnectivity(context: Context, callback: (Boolean) -> Unit) = callback(isConnected(context))
}
