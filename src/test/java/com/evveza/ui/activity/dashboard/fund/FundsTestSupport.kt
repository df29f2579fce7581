/*
 * Stands up a test server that matches requests by path prefix for the fund screens. start signs
 * in a fixed user with balance 2500 and registers that user as the answer to the user-info path.
 * answerFor then serves the first registered prefix that matches, or an ok wrapper around an empty
 * object. Tests add or replace entries in answers after start, and read back what the app sent
 * through request.
 */
package com.evveza.ui.activity.dashboard.fund

import com.evveza.PrefixTestServer
import com.evveza.TestJson
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared setup of the fund tests: a signed-in user (name, balance, one default bank account, one
 * UPI id, KYC under review) and a MockWebServer, set as the app's base URL, answering each path
 * with the body given in [answers] (prefix match on the path, without the query).
 */
class FundsTestSupport : PrefixTestServer() {
    /**
     * If two registered prefixes both match, the first one in the map's iteration order wins, so a
     * shorter key met earlier can shadow a longer one.
     */
    override fun answerFor(path: String) = answers.entries.firstOrNull { path.startsWith(it.key) }?.value ?: ok(JSONObject())

    override fun start() {
        super.start()
        // The stored balance "2500" equals the fixture's accountBalance, so the stored value and
        // the served user agree.
        signIn("2500", user)
        // This runs after super.start and overwrites any entry for this path that was set before
        // start.
        answers["api/get-user-info"] = ok(user)
    }

    /** The first request to [path], once it has come. */
    fun request(path: String): RecordedRequest {
        // Leading slashes are trimmed so that path is written the same way as the answer keys,
        // e.g. "api/get-user-info". The method blocks in waitFor until such a request arrives and
        // returns the earliest match, not the latest.
        waitFor { requests.any { it.path!!.trimStart('/').startsWith(path) } }
        return requests.first { it.path!!.trimStart('/').startsWith(path) }
    }

    companion object : TestJson() {
        val bank: JSONObject = JSONObject().put("_id", "bank-1").put("accountHolderName", "Asha Rao")
            .put("accountNumber", "001122334455").put("bankName", "State Bank").put("ifscCode", "SBIN0000001")
            .put("branchName", "Main").put("isDefault", true).put("createdAt", "2026-12-01T10:00:00.000Z")

        /**
         * The user fixture has one default bank account and one default UPI id, with KYC status
         * UNDER_REVIEW.
         */
        val user: JSONObject = JSONObject().put("firstName", "Asha").put("lastName", "Rao").put("accountBalance", 2500)
            .put("bankAccounts", JSONArray().put(bank))
            .put("upiIds", JSONArray().put(JSONObject().put("_id", "upi-1").put("upiId", "asha@upi").put("isDefault", true)))
            .put("kycInfoStatus", JSONObject().put("status", "UNDER_REVIEW").put("message", "Your documents are under review"))

        /**
         * Builds the terms answer. The flags set only the welcome bonus's enabled flag and
         * todayWithdrawRequest. Everything else is fixed: withdraw 500 to 100000, deposit 100 to
         * 10000, and chips 100, 500 and 1000.
         */
        fun terms(welcomeBonus: Boolean = false, todayRequest: Boolean = false): String = ok(
            JSONObject().put("termsAndConditions", "1. One withdrawal request per day.").put("withdrawTimings", "10 AM to 9 PM")
                .put("minWithdraw", 500).put("maxWithdraw", 100000).put("minDeposit", 100).put("maxDeposit", 10000)
                .put("todayWithdrawRequest", todayRequest).put("message", "")
                .put("chipAmounts", JSONArray(listOf(100, 500, 1000)))
                .put("welcomeBonus", JSONObject().put("isWelcomeBonusEnabled", welcomeBonus).put("isClaimed", false)
                    .put("closeType", "flexible").put("title", "Welcome bonus").put("message", "Verify your UPI")
                    .put("note", "").put("buttonText", "Claim").put("amount", 50))
        )
    }
}
