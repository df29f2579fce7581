/*
 * A suspendable task that the launch screen runs, with a code picking the work. Code 21 fetches
 * the user's info and then opens either the dashboard or a retry alert. The work itself is
 * callback based: invoke starts the request and returns, and the result arrives later on the
 * listener.
 */
package coroutines

import com.evveza.common.userInfo.UserInfoManagement
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import kotlinx.coroutines.CoroutineScope
import network.ApiClient
import network.ApiResponseListener

/**
 * Work a screen starts in a coroutine; [code] picks it.
 * 21: the launch screen with a stored session: loads the user's data ("api/get-user-info"), stores it and opens the
 * dashboard; a refusal or failure shows the launch alert, whose closing tries again.
 */
class CoroutineTask(private val owner: Any?, private val continuation: Any?, private val code: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (code) {
            21 -> {
                // Any other owner makes the task do nothing.
                val activity = owner as? LaunchAppActivity ?: return
                activity.apiService.get(activity, "api/get-user-info", object : ApiResponseListener {
                    override fun onSuccess(response: String) {
                        // A non-null result from userInfoUpdateCommon counts as success.
                        if (UserInfoManagement.userInfoUpdateCommon(activity, response) != null) {
                            activity.startActivity(android.content.Intent(activity, DashboardActivity::class.java))
                            // The launch screen finishes, so back does not return to it.
                            activity.finish()
                        } else {
                            // When the server gives no message, the alert shows empty text.
                            fail(activity, ApiClient.messageOf(response).orEmpty())
                        }
                    }

                    override fun onFailure(message: String) = fail(activity, message)
                })
            }
        }
    }

    private fun fail(activity: LaunchAppActivity, message: String) {
        // Closing the alert calls checkDevice on the same launch screen, so the start is attempted
        // again.
        LaunchAppActivity.showAlertMessage(activity, message, { LaunchAppActivity.checkDevice(activity) })
    }
}
