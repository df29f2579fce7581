package com.evveza.ui.activity.auth

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import apiconfig.UrlConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared setup of the sign-in tests: a MockWebServer set as the app's base URL, answering each
 * path with the body queued in [answers] (one per call, the last one repeats); other paths get an
 * empty success.
 */
class AuthTestSupport {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val answers = HashMap<String, ArrayDeque<String>>()
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path!!.trimStart('/').substringBefore('?')
                val queue = answers[path]
                val body = when {
                    queue == null || queue.isEmpty() -> ok()
                    queue.size == 1 -> queue.first()
                    else -> queue.removeFirst()
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        UrlConfig.baseUrlOverride = server.url("/").toString()
    }

    fun stop() {
        UrlConfig.baseUrlOverride = null
        server.shutdown()
    }

    fun answer(path: String, vararg bodies: String) {
        answers[path] = ArrayDeque(bodies.toList())
    }

    /** Runs the main looper until [done] holds (answers arrive from okhttp's thread). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in time; requests: ${requests.map { it.path }}")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun count(path: String) = requests.count { it.path!!.trimStart('/') == path }

    fun body(path: String): JSONObject =
        JSONObject(requests.last { it.path!!.trimStart('/') == path }.body.clone().readUtf8())

    companion object {
        fun ok(data: JSONObject = JSONObject(), message: String = "OK") =
            JSONObject().put("status", 1).put("message", message).put("data", data).toString()

        fun refused(message: String) = JSONObject().put("status", 0).put("message", message).toString()

        /** A sign-in answer (UserLoginModel): user, tokens and feature flags. */
        fun login(message: String = "Login successful") = JSONObject()
            .put("status", 1).put("message", message)
            .put("user", JSONObject().put("id", "u1").put("phoneNumber", "9876543210").put("countryCode", "+91")
                .put("userName", "Asha Rao").put("accountBalance", 150.0))
            .put("tokens", JSONObject().put("access", JSONObject().put("token", "access-1"))
                .put("refresh", JSONObject().put("token", "refresh-1")))
            .put("featureFlags", JSONObject().put("game", true))
            .toString()

        /** Every visible text under [view]. */
        fun texts(view: View?): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            if (view != null) walk(view)
            return out
        }

        /** The texts of every dialog fragment showing on [activity]. */
        fun dialogTexts(activity: FragmentActivity): List<String> =
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .flatMap { texts(it.view) }
    }
}
