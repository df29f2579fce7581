package network

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import apiconfig.UrlConfig
import com.evveza.R
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import rg.Logger
import utils.getValueDeviceId
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client (okhttp). Paths are relative to [UrlConfig.baseUrl]. A call with a body is a POST of JSON,
 * without one a GET; uploads are multipart. Every request carries `Authorization: Bearer <token>` (when signed in),
 * `deviceId` and `Content-Type: application/json`. Calls run on okhttp's threads and answer on the main thread
 * through an [ApiResponseListener]: HTTP 200 → onSuccess(body); HTTP 401 → the screen's session-expired handling;
 * other HTTP errors or no network → onFailure(server message or network-error text).
 * The many method names are the call forms used across the app; they all end in [execute].
 */
class ApiClient {

    // ---- call forms ----

    /** GET [url] (or POST when [params] is a JSONObject/Map); the answer goes to [callback] or [onResponseSuccess]. */
    fun request(
        context: Context,
        url: String,
        requestTag: String? = null,
        params: Any? = null,
        callback: ApiResponseListener? = null,
        onResponseSuccess: ApiResponseListener? = null,
    ) {
        execute(context, url, bodyOf(params), callback ?: onResponseSuccess)
    }

    fun callApi(context: Context, url: String, requestTag: String?, params: Any?, callback: ApiResponseListener?) =
        request(context, url, requestTag, params, callback)

    fun fetch(context: Context, url: String, callback: ApiResponseListener) = execute(context, url, null, callback)

    fun fetch(activity: Activity, url: String, onFetchListener: ApiResponseListener) = execute(activity, url, null, onFetchListener)

    fun fetch(
        activity: Context,
        endpoint: String,
        input: JSONObject? = null,
        paramMap: Map<String, Any?>? = null,
        callback: ApiResponseListener,
    ) = execute(activity, endpoint, input ?: paramMap?.let { JSONObject(it) }, callback)

    @JvmName("fetchTyped")
    fun <T> fetch(
        activity: Context,
        endpoint: String,
        input: JSONObject? = null,
        paramMap: Map<String, T>? = null,
        callback: ApiResponseListener,
    ) = execute(activity, endpoint, input ?: paramMap?.let { JSONObject(it) }, callback)

    /** GET [url]; with [cacheDurationInMinutes] > 0 an answer as young as that, to the same session, is served from memory. */
    fun get(context: Context, url: String, callback: ApiResponseListener, cacheDurationInMinutes: Int = 0) {
        if (cacheDurationInMinutes > 0) {
            val hit = responseCache[cacheKey(context, url)]
            if (hit != null && System.currentTimeMillis() - hit.first < TimeUnit.MINUTES.toMillis(cacheDurationInMinutes.toLong())) {
                mainHandler.post { if (isAlive(context)) callback.onSuccess(hit.second) }
                return
            }
        }
        execute(context, url, null, callback)
    }

    /** POST [body] as JSON to [url]. */
    fun post(
        context: Context,
        url: String,
        body: JSONObject?,
        callback: ApiResponseListener? = null,
        onResponseSuccess: ApiResponseListener? = null,
    ) = execute(context, url, body ?: JSONObject(), callback ?: onResponseSuccess)

    fun postRequest(activity: Context, url: String, jsonBody: JSONObject, callback: ApiResponseListener) =
        execute(activity, url, jsonBody, callback)

    fun POST(activity: Context, url: String, json: JSONObject, callback: ApiResponseListener) =
        execute(activity, url, json, callback)

    /** Multipart POST: File values go as file parts, every other value as a text field. */
    fun upload(activity: Context, url: String, parameters: Map<String, Any?>, onResponseListener: ApiResponseListener) {
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in parameters) {
            when (value) {
                null -> Unit
                is File -> multipart.addFormDataPart(key, value.name, value.asRequestBody(mediaTypeOf(value)))
                else -> multipart.addFormDataPart(key, value.toString())
            }
        }
        val request = requestBuilder(activity, url).post(multipart.build()).build()
        enqueue(activity, url, request, onResponseListener)
    }

    // ---- the one path every call takes ----

    /** Sends [body] as a JSON POST to [url] (GET when null) and answers [callback] on the main thread. */
    fun execute(context: Context, url: String, body: JSONObject?, callback: ApiResponseListener?) {
        val builder = requestBuilder(context, url)
        if (body != null) builder.post(body.toString().toRequestBody(JSON)) else builder.get()
        enqueue(context, url, builder.build(), callback)
    }

    private fun requestBuilder(context: Context, url: String): Request.Builder {
        val builder = Request.Builder().url(UrlConfig.urlOf(context, url))
            .header("deviceId", getValueDeviceId(context))
            .header("Content-Type", "application/json")
        val token = k0.ViewUtils.getSessionToken(context)
        if (token.isNotEmpty()) builder.header("Authorization", "Bearer $token")
        return builder
    }

    private fun enqueue(context: Context, url: String, request: Request, callback: ApiResponseListener?) {
        Logger.log(TAG, "${request.method} ${request.url}")
        val key = cacheKey(context, url)
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.e(TAG, "$url failed: ${e.message}")
                val message = context.getString(R.string.api_network_error)
                mainHandler.post { if (isAlive(context)) callback?.onFailure(message) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val text = response.use { it.body?.string().orEmpty() }
                Logger.log(TAG, "$url -> $code $text")
                mainHandler.post {
                    if (!isAlive(context)) return@post
                    when {
                        code == 200 -> {
                            if (request.method == "GET") responseCache[key] = System.currentTimeMillis() to text
                            callback?.onSuccess(text)
                        }
                        code == 401 -> {
                            val message = messageOf(text) ?: context.getString(R.string.api_session_expired)
                            if (!handleUnauthorized(context, message)) callback?.onFailure(message)
                        }
                        else -> callback?.onFailure(messageOf(text) ?: context.getString(R.string.api_server_error))
                    }
                }
            }
        })
    }

    companion object {
        private const val TAG = "TAG_API"
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val mainHandler = Handler(Looper.getMainLooper())
        private val responseCache = ConcurrentHashMap<String, Pair<Long, String>>()

        val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /** Call form of the sign-in screens: POST [body] with [client] (GET when null). */
        fun request(client: ApiClient, activity: Context, url: String, body: JSONObject?, callback: ApiResponseListener) =
            client.execute(activity, url, body, callback)

        /**
         * Sends the request on the calling (background) thread: the HTTP 200 body, or null on any other answer or
         * no network.
         */
        fun executeBlocking(context: Context, url: String, body: JSONObject?): String? {
            val builder = ApiClient().requestBuilder(context, url)
            if (body != null) builder.post(body.toString().toRequestBody(JSON)) else builder.get()
            return try {
                httpClient.newCall(builder.build()).execute().use { if (it.code == 200) it.body?.string() else null }
            } catch (e: IOException) {
                Logger.e(TAG, "$url failed: ${e.message}")
                null
            }
        }

        /** The last HTTP 200 body of a GET of [url] in this session, null when none yet. */
        fun cachedResponse(context: Context, url: String): String? = responseCache[cacheKey(context, url)]?.second

        /** Answers are cached per session token and path, so one user's answers never reach another. */
        private fun cacheKey(context: Context, url: String) = k0.ViewUtils.getSessionToken(context) + " " + url

        private fun bodyOf(params: Any?): JSONObject? = when (params) {
            is JSONObject -> params
            is Map<*, *> -> JSONObject(params)
            else -> null
        }

        /** The "message" of a JSON envelope, null when absent. */
        fun messageOf(body: String): String? = try {
            JSONObject(body).optString("message").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            null
        }

        private fun mediaTypeOf(file: File) = when (file.extension.lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "pdf" -> "application/pdf"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }.toMediaType()

        private fun isAlive(context: Context) = context !is Activity || (!context.isFinishing && !context.isDestroyed)
    }
}
