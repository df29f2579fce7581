package com.evveza.ui.activity.dashboard.myBids

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiconfig.UrlConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.KEY_ACCESS_TOKEN
import utils.KEY_USER_INFO
import utils.putValue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared setup of the history tests: a signed-in user and a MockWebServer as the app's base URL,
 * answering each path (query left out, longest matching prefix) with the body in [answers]; other
 * paths get an empty success.
 */
class HistoryTestSupport {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val answers = LinkedHashMap<String, String>()
    val app get() = RuntimeEnvironment.getApplication()

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val path = request.path!!.trimStart('/').substringBefore('?')
                val body = answers.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value
                    ?: ok(JSONObject())
                return MockResponse().setBody(body)
            }
        }
        server.start()
        UrlConfig.baseUrlOverride = server.url("/").toString()
        putValue(app, KEY_ACCESS_TOKEN, "token-1")
        putValue(app, KEY_USER_INFO, JSONObject().put("userName", "Asha Rao").put("id", "u1").toString())
    }

    fun stop() {
        UrlConfig.baseUrlOverride = null
        server.shutdown()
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

    fun count(path: String) = requests.count { it.path!!.trimStart('/').startsWith(path) }

    /** The JSON body of the last request to [path]. */
    fun lastBody(path: String) = JSONObject(requests.last { it.path!!.contains(path) }.body.clone().readUtf8())

    companion object {
        fun ok(data: Any) = JSONObject().put("status", 1).put("message", "OK").put("data", data).toString()

        fun list(vararg items: JSONObject) = JSONArray().apply { items.forEach { put(it) } }

        /** Every visible text under [view]. */
        fun texts(view: View): List<String> {
            val out = ArrayList<String>()
            fun walk(v: View) {
                if (v.visibility != View.VISIBLE) return
                if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(view)
            return out
        }
    }
}
