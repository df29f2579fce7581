package com.evveza.ui.activity.dashboard.sideMenu

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import apiconfig.UrlConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shared setup of the side-menu tests: a MockWebServer set as the app's base URL, answering each
 * path with the body given in [answer] (the last one repeats); other paths get an empty success.
 */
class SideMenuTestSupport {
    val server = MockWebServer()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    private val answers = HashMap<String, ArrayDeque<String>>()
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val queue = answers[request.path!!.trimStart('/').substringBefore('?')]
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
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met in time; requests: ${requests.map { it.path }}")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun count(path: String) = requests.count { it.path!!.trimStart('/').substringBefore('?') == path }

    fun body(path: String): JSONObject =
        JSONObject(requests.last { it.path!!.trimStart('/') == path }.body.clone().readUtf8())

    companion object {
        fun ok(data: JSONObject = JSONObject(), message: String = "OK") =
            JSONObject().put("status", 1).put("message", message).put("data", data).toString()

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
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().flatMap { texts(it.view) }
    }
}
