/*
 * Adds the sign-in answer body to the queue-based server the auth tests use. Its companion
 * inherits the TestJson envelopes, so tests import login, ok, refused and dialogTexts from
 * AuthTestSupport.Companion.
 */
package com.evveza.ui.activity.auth

import com.evveza.QueueTestServer
import com.evveza.TestJson
import org.json.JSONObject

/**
 * Shared setup of the sign-in tests: a MockWebServer set as the app's base URL, answering each
 * path with the body queued in [answers] (one per call, the last one repeats); other paths get an
 * empty success.
 */
class AuthTestSupport : QueueTestServer() {
    /**
     * Unlike ok, the login body has no data field: user, tokens and featureFlags sit at the top
     * level next to status.
     */
    companion object : TestJson() {
        /** A sign-in answer (UserLoginModel): user, tokens and feature flags. */
        fun login(message: String = "Login successful") = JSONObject()
            .put("status", 1).put("message", message)
            .put("user", JSONObject().put("id", "u1").put("phoneNumber", "9876543210").put("countryCode", "+91")
                .put("userName", "Asha Rao").put("accountBalance", 150.0))
            .put("tokens", JSONObject().put("access", JSONObject().put("token", "access-1"))
                .put("refresh", JSONObject().put("token", "refresh-1")))
            .put("featureFlags", JSONObject().put("game", true))
            .toString()
    }
}
