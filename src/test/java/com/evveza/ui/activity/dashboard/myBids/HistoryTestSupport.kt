/*
 * Extends PrefixTestServer for the history screens. start brings the server up and then signs in
 * with a null argument, and lastBody parses the body of the most recent request whose path
 * contains the given text.
 */
package com.evveza.ui.activity.dashboard.myBids

import com.evveza.PrefixTestServer
import com.evveza.TestJson
import org.json.JSONObject

/**
 * Shared setup of the history tests: a signed-in user and a MockWebServer as the app's base URL,
 * answering each path (query left out, longest matching prefix) with the body in [answers]; other
 * paths get an empty success.
 */
class HistoryTestSupport : PrefixTestServer() {
    /**
     * super.start runs first so the server and app are ready before the sign-in.
     */
    override fun start() {
        super.start()
        signIn(null)
    }

    /** The JSON body of the last request to [path]. */
    fun lastBody(path: String) = JSONObject(requests.last { it.path!!.contains(path) }.body.clone().readUtf8())

    /**
     * The companion inherits TestJson, so tests can import its helpers, such as ok, list and
     * texts, directly from this class.
     */
    companion object : TestJson()
}
