/*
 * Loads the CMS pages from the server, keeps the returned docs array as JSON in stored
 * preferences, and answers every later lookup from that stored copy. A screen calls fetch, or
 * showPrivacyPolicy / showTermsAndConditions, and only after its success does findItem see the new
 * items. Until then, findItem reads whatever an earlier fetch kept, or finds nothing.
 */
package common

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.evveza.model.cms.AppAllCMSDataModel
import com.evveza.R
import com.google.gson.Gson
import com.google.gson.JsonParser
import network.ApiClient
import network.ApiResponseListener
import utils.getValue
import utils.putValue

/**
 * Provider of the CMS pages (privacy policy, terms, rules) a screen shows.
 */
class CmsDataProvider {

    /** The CMS item of [contentType] ("privacyPolicy", "whatsapp" ...) as last loaded, or null. */
    fun findItem(context: Context, contentType: String): AppAllCMSDataModel? =
        cached(context).firstOrNull { it.contentType == contentType && !it.isDisabled }

    /**
     * Same lookup as findItem, with the same rules for disabled and missing items.
     */
    fun getCmsData(context: Context, contentType: String): AppAllCMSDataModel? = findItem(context, contentType)

    /** Loads the CMS items from the server (api/get-cms), keeps them, then runs [onLoaded] with the raw answer. */
    fun fetch(context: Context, onLoaded: ApiResponseListener) {
        // The answer is read here before the caller hears of it, so a caller's onSuccess can
        // already use findItem.
        ApiClient().fetch(context, "api/get-cms", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                try {
                    val docs = JsonParser.parseString(response).asJsonObject
                        .getAsJsonObject("data")?.getAsJsonArray("docs")
                    // Only the data.docs array is kept; when it is absent, the earlier stored copy
                    // stays as it was.
                    if (docs != null) putValue(context, KEY_CMS_DATA, docs.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even when the answer could not be read, so the caller then sees the earlier
                // stored items.
                onLoaded.onSuccess(response)
            }

            // A failed request leaves the stored copy untouched.
            override fun onFailure(message: String) = onLoaded.onFailure(message)
        })
    }

    /** Loads the CMS pages and shows the privacy policy in [activity]'s content text (R.id.tv_content). */
    fun showPrivacyPolicy(activity: Activity) = show(activity, "privacyPolicy")

    /** Loads the CMS pages and shows the terms and conditions in [activity]'s content text (R.id.tv_content). */
    fun showTermsAndConditions(activity: Activity) = show(activity, "termsAndConditions")

    private fun show(activity: Activity, contentType: String) {
        fetch(activity, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                // Without a content view on the screen, nothing is shown.
                val view = activity.findViewById<TextView>(R.id.tv_content) ?: return
                // A missing or disabled item shows as empty text.
                val content = findItem(activity, contentType)?.content.orEmpty()
                view.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

            override fun onFailure(message: String) {
                // The failure message takes the place of the page text.
                activity.findViewById<TextView>(R.id.tv_content)?.text = message
            }
        })
    }

    private fun cached(context: Context): List<AppAllCMSDataModel> = try {
        val json = getValue(context, KEY_CMS_DATA)
        // Nothing stored yet gives no items; unreadable JSON also gives none, through the catch
        // below.
        if (json.isEmpty()) emptyList()
        else Gson().fromJson(json, Array<AppAllCMSDataModel>::class.java).toList()
    } catch (e: Exception) {
        emptyList()
    }

    private companion object {
        const val KEY_CMS_DATA = "app_cms_data"
    }
}
