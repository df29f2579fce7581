/*
 * Reads the change-mPIN answer envelope. Status 1 clears the fields and shows a success alert with
 * the server's message; any other status shows that message as an error.
 */
package md

import com.evveza.ui.activity.dashboard.sideMenu.ChangeMPinActivity
import com.evveza.ui.base.BaseActivity
import ha.AlertType
import ha.MessageType
import network.ApiResponseListener
import org.json.JSONObject

/** Answer of auth/change-mpin: a success clears the fields and shows the server's message; a refusal shows its message. */
class MPinChangeCallback(private val activity: ChangeMPinActivity) : ApiResponseListener {
    override fun onSuccess(response: String) {
        // An unparseable body becomes an empty object. Its status reads 0 and its message is
        // empty, so it lands in the error branch.
        val json = try { JSONObject(response) } catch (e: Exception) { JSONObject() }
        val message = json.optString("message")
        if (json.optInt("status") == 1) {
            activity.clearFields()
            BaseActivity.showAlert(activity, message, MessageType.MPIN_CHANGE, AlertType.ALERT_SUCCESS)
        } else {
            activity.showError(message)
        }
    }

    /**
     * Transport failures use the same error display.
     */
    override fun onFailure(message: String) = activity.showError(message)
}
