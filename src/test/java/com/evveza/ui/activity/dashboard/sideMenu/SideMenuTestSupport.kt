/*
 * Adds exact-path request counting to QueueTestServer and puts the TestJson helpers on its
 * companion, so the tests import ok, texts and dialogTexts from here.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import com.evveza.QueueTestServer
import com.evveza.TestJson

/**
 * Shared setup of the side-menu tests: a MockWebServer set as the app's base URL, answering each
 * path with the body given in [answer] (the last one repeats); other paths get an empty success.
 */
class SideMenuTestSupport : QueueTestServer() {
    /**
     * Drops the leading slash and the query before an exact compare, so "/api/get-languages?x=1"
     * counts for "api/get-languages".
     */
    override fun count(path: String) = requests.count { it.path!!.trimStart('/').substringBefore('?') == path }

    companion object : TestJson()
}
