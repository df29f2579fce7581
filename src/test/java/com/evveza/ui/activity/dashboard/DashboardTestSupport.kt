/*
 * Extends the prefix-matching test server so that every start signs a user in. Its companion
 * supplies JSON builders for home-data markets and game rows, which the dashboard test classes
 * import.
 */
package com.evveza.ui.activity.dashboard

import com.evveza.PrefixTestServer
import com.evveza.TestJson
import org.json.JSONObject

/**
 * Shared setup of the dashboard and game list tests: a signed-in user and a MockWebServer, set as
 * the app's base URL, answering each path with the body given in [answers] (longest matching path
 * prefix, query left out); other paths get an empty success.
 */
class DashboardTestSupport : PrefixTestServer() {
    override fun start() {
        super.start()
        // "2500" is the balance that DashboardTest reads back as "₹ 2,500".
        signIn("2500")
    }

    companion object : TestJson() {
        /** A market/slot as api/get-home-data lists it. */
        fun market(id: String, name: String, status: String, text: String, type: String = "game"): JSONObject =
            JSONObject().put("_id", id).put("name", name).put("type", type).put("result", "123-45-678")
                .put("status", status).put("newStausText", text).put("isMarketOpenForYesterday", false)
                .put("setting", JSONObject().put("OBT", "10:00 AM").put("CBT", "11:00 AM"))

        fun game(id: String, name: String): JSONObject =
            JSONObject().put("_id", id).put("id", id).put("name", name).put("hide", false)
    }
}
