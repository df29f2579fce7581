/*
 * Gives the screen tests a MockWebServer base. start installs a dispatcher that records every
 * request and answers it with the body the subclass picks for the request's path, then points the
 * app's base URL at the server; stop clears that URL and shuts the server down. Subclasses choose
 * answers either by the longest matching prefix or by per-path queues. The helpers pump the main
 * looper, wait for conditions, find dialogs, lay out list rows and read recorded request bodies,
 * all working over the shared requests list. TestJson builds the answer envelopes and reads
 * visible texts from views.
 */
package com.evveza

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evveza.ui.dialog.jaskpotGame.DialogBidPlaceStatus
import com.evveza.ui.dialog.jaskpotGame.DialogGameSubmit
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
import utils.KEY_BALANCE
import utils.KEY_USER_INFO
import utils.putValue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The shared part of the test supports: a MockWebServer set as the app's base URL that keeps each
 * request and answers it with [answerFor] of its path (no leading slash, query left out), and the
 * main looper helpers.
 */
abstract class TestServer {
    val server = MockWebServer()
    /**
     * A thread-safe list, because the dispatcher adds to it from the server's threads while the
     * test thread reads it in waitFor, count and body.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** The body answered to a request for [path]. */
    protected abstract fun answerFor(path: String): String

    open fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // The path is normalized before lookup: /auth/send-otp?x=1 becomes auth/send-otp.
                // Each answer goes out with the default response code and the chosen body.
                return MockResponse().setBody(answerFor(request.path!!.trimStart('/').substringBefore('?')))
            }
        }
        server.start()
        // Set only after server.start, because url needs the bound port. stop sets it back to
        // null.
        UrlConfig.baseUrlOverride = server.url("/").toString()
    }

    /** Stores a signed-in user: an access token, [balance] when given, and [userInfo]. */
    protected fun signIn(balance: String?, userInfo: JSONObject = JSONObject().put("userName", "Asha Rao").put("id", "u1")) {
        putValue(app, KEY_ACCESS_TOKEN, "token-1")
        // A null balance writes nothing, so any stored balance is left as it was.
        if (balance != null) putValue(app, KEY_BALANCE, balance)
        putValue(app, KEY_USER_INFO, userInfo.toString())
    }

    fun stop() {
        UrlConfig.baseUrlOverride = null
        server.shutdown()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds (answers arrive from okhttp's thread). */
    fun waitFor(done: () -> Boolean) {
        // The limit is five seconds of wall-clock time. Sleeping 10 ms between looper runs lets
        // okhttp's thread deliver answers, which then post back to the main looper.
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        // The message lists every recorded path plus any subclass note, so a failed wait shows
        // which calls were made.
        throw AssertionError("condition not met in time; requests: ${requests.map { it.path }}${failureNote()}")
    }

    /** The shown dialog of [type], or null. */
    fun <T : DialogFragment> dialog(activity: FragmentActivity, type: Class<T>): T? =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()

    /** Lays [list] out so its rows exist, and gives row [position]'s view. */
    fun row(list: RecyclerView, position: Int): View {
        // A detached RecyclerView has no size, so it is measured at 1080 wide and up to 20000
        // tall, which lets the rows of a short list be bound. A position that has no bound holder
        // fails on the !! below.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Confirms the bid summary and waits for the result sheet. */
    fun confirmSubmit(activity: FragmentActivity): DialogBidPlaceStatus {
        // The wait is for the fragment's view and not just the fragment, so its binding exists
        // before the click.
        waitFor { dialog(activity, DialogGameSubmit::class.java)?.view != null }
        val summary = dialog(activity, DialogGameSubmit::class.java)!!
        summary.binding.submitInclude.root.performClick()
        waitFor { dialog(activity, DialogBidPlaceStatus::class.java)?.view != null }
        return dialog(activity, DialogBidPlaceStatus::class.java)!!
    }

    /** What the failure message of [waitFor] adds after the requests. */
    protected open fun failureNote() = ""

    /**
     * This compares the whole path including any query, so a request that carries a query string
     * is not counted here. PrefixTestServer loosens the check to a prefix.
     */
    open fun count(path: String) = requests.count { it.path!!.trimStart('/') == path }

    /** The JSON body of the last request to [path]. */
    fun body(path: String): JSONObject =
        JSONObject(requests.last { it.path!!.trimStart('/') == path }.body.clone().readUtf8())
}

/**
 * A [TestServer] answering each path with the body given in [answers] (longest matching path
 * prefix); other paths get an empty success.
 */
open class PrefixTestServer : TestServer() {
    /**
     * Insertion order matters only between keys of equal length, because maxByOrNull keeps the
     * first maximum it finds.
     */
    val answers = LinkedHashMap<String, String>()

    /**
     * For example, with keys auth and auth/verify, a call to auth/verify-otp matches both and gets
     * the auth/verify body. A path with no match gets TestJson.ok().
     */
    override fun answerFor(path: String): String =
        answers.entries.filter { path.startsWith(it.key) }.maxByOrNull { it.key.length }?.value ?: TestJson.ok()

    /**
     * Prefix count: count("auth") counts every call whose path starts with auth.
     */
    override fun count(path: String) = requests.count { it.path!!.trimStart('/').startsWith(path) }
}

/**
 * A [TestServer] answering each path with the bodies queued by [answer] (one per call, the last
 * one repeats); other paths get an empty success.
 */
open class QueueTestServer : TestServer() {
    val answers = HashMap<String, ArrayDeque<String>>()

    fun answer(path: String, vararg bodies: String) {
        // Builds a fresh deque each time, so calling answer again replaces that path's whole
        // sequence instead of adding to it.
        answers[path] = ArrayDeque(bodies.toList())
    }

    override fun answerFor(path: String): String {
        val queue = answers[path]
        return when {
            // An unknown path, or an answer call made with no bodies, gets the empty success
            // envelope.
            queue == null || queue.isEmpty() -> TestJson.ok()
            // The last body is read without being removed, so it repeats for every later request;
            // answer(p, A, B) gives A, then B, B, and so on.
            queue.size == 1 -> queue.first()
            else -> queue.removeFirst()
        }
    }
}

/** The answer bodies and screen texts the tests build; each support's companion object extends it. */
open class TestJson {
    /**
     * Success envelope with status 1; data defaults to an empty object.
     */
    fun ok(data: Any = JSONObject(), message: String = "OK") =
        JSONObject().put("status", 1).put("message", message).put("data", data).toString()

    /**
     * Refusal envelope with status 0 and no data field.
     */
    fun refused(message: String) = JSONObject().put("status", 0).put("message", message).toString()

    fun list(vararg items: JSONObject) = JSONArray().apply { items.forEach { put(it) } }

    /** Every visible text under [view]. */
    fun texts(view: View?): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Only the view's own visibility is checked, but the walk stops at any group that is
            // not visible, so hidden subtrees are still left out.
            if (v.visibility != View.VISIBLE) return
            // Texts are kept untrimmed, so a test must match the exact string.
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        if (view != null) walk(view)
        return out
    }

    /** The texts of every dialog fragment showing on [activity]. */
    fun dialogTexts(activity: FragmentActivity): List<String> =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().flatMap { texts(it.view) }

    /**
     * The companion inherits every helper, so callers can use TestJson.ok and the others without
     * an instance. Support classes declare their own companion that extends TestJson to add
     * bodies.
     */
    companion object : TestJson()
}
