/*
 * Hands the balance request to FetchUserDataPresenter, with a new presenter for each call.
 */
package rc

import android.app.Activity
import com.evveza.presenter.helper.userData.FetchUserDataPresenter

/** Loads the wallet balance from the server and stores it; [listener] gets the new balance (null when it failed). */
class BalanceFetcher {
    fun fetchBalance(activity: Activity, listener: (Double?) -> Unit) {
        FetchUserDataPresenter(activity).getUserBalance(listener)
    }
}
