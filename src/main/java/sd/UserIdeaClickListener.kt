/*
 * Serves the user-idea screen's buttons with one listener class, the code choosing the action.
 * Sending posts the trimmed text as the "idea" field of a JSON body. Both a server answer and a
 * failure end in a message shown by the activity, success or failed.
 */
package sd

import android.view.View
import android.widget.EditText
import com.evveza.R
import com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity
import ha.AlertType
import network.ApiClient
import network.ApiResponseListener
import org.json.JSONObject

/**
 * Clicks of the user-idea screen; [code] 0: back closes it, 1: the typed idea is sent to
 * api/user-idea and the server's answer is shown (a sent idea clears the field).
 */
class UserIdeaClickListener(private val activity: UserIdeaActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                val field = activity.findViewById<EditText>(R.id.et_idea) ?: return
                val idea = field.text.toString().trim()
                val body = JSONObject().put("idea", idea)
                ApiClient().post(activity, "api/user-idea", body, object : ApiResponseListener {
                    override fun onSuccess(response: String) {
                        // A reply that isn't JSON becomes an empty object. Its status then reads
                        // as 0 and its message as empty text, so it shows as a failure with no
                        // message.
                        val json = try { JSONObject(response) } catch (e: Exception) { JSONObject() }
                        if (json.optInt("status") == 1) {
                            field.setText("")
                            activity.showUserIdeaMessage(json.optString("message"), AlertType.ALERT_SUCCESS)
                        } else {
                            activity.showUserIdeaMessage(json.optString("message"), AlertType.ALERT_FAILED)
                        }
                    }

                    override fun onFailure(message: String) = activity.showUserIdeaMessage(message, AlertType.ALERT_FAILED)
                })
            }
        }
    }
}
