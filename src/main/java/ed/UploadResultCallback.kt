/*
 * Reads the outcome of the KYC upload; the answer and the error both dismiss the progress dialog
 * before they read the server's JSON.
 */
package ed

import android.content.Intent
import android.widget.Toast
import com.evveza.ui.activity.dashboard.fund.uploadKyc.KYCVerificationStatusActivity
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity
import org.json.JSONObject
import rg.Logger
import utils.KEY_USER_INFO
import utils.putValue

/**
 * Answer of the KYC document upload (api/upload-kyc-docs). Accepted: the stored user takes the
 * server's copy (with its new KYC status and documents) and the KYC status screen opens in place
 * of the upload screen; refused or failed: the server's message is shown.
 */
class UploadResultCallback(private val activity: UploadKYCActivity) {
    fun onProgress(percent: Int) {
        Logger.log("tagUploadKyc", "uploaded $percent%")
    }

    fun onResponse(response: String) {
        activity.progressDialog.dismiss()
        // A body that is not JSON becomes an empty object, whose status 0 and empty message end
        // with no toast at all.
        val json = try { JSONObject(response) } catch (e: Exception) { JSONObject() }
        if (json.optInt("status") != 1) {
            toast(json.optString("message"))
            return
        }
        // The user is stored only when data.user is present; the status screen opens either way.
        json.optJSONObject("data")?.optJSONObject("user")?.let { putValue(activity, KEY_USER_INFO, it.toString()) }
        toast(json.optString("message"))
        activity.startActivity(Intent(activity, KYCVerificationStatusActivity::class.java))
        activity.finish()
    }

    fun onError(code: Int, body: String?) {
        activity.progressDialog.dismiss()
        // A null body is parsed as an empty string, which throws and gives ""; a plain text body
        // is then shown as it is.
        val message = try { JSONObject(body ?: "").optString("message") } catch (e: Exception) { "" }
        toast(message.ifEmpty { body ?: "" })
    }

    private fun toast(message: String) {
        if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
