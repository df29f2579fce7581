/*
 * Drives the fund screens under Robolectric against answers held by a FundsTestSupport, keyed by
 * API path. Each test sets the answers it needs before building a screen, because the screen sends
 * its requests while it starts. It then taps views and checks both the recorded requests and the
 * text the screen shows. Four private helpers do the common work: texts flattens visible text into
 * one string, sheet waits for a dialog fragment by tag, row lays out a list so a row exists, and
 * openFromFunds reaches a screen through a row of the funds tab.
 */
package com.evveza.ui.activity.dashboard.fund

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.evveza.model.home.bottomMenu.FundMenuModel
import fundsmenu.FundMenuClickListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.evveza.R
import com.evveza.model.paymentGetway.parseUpiIntentResponse
import com.evveza.ui.dialog.alert.paymentGetway.DialogPgTestConfirmation
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.evveza.ui.activity.dashboard.DashboardActivity
import java.time.Duration
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity
import com.evveza.ui.activity.dashboard.fund.myWallet.DepositHistoryNewActivity
import com.evveza.ui.activity.dashboard.fund.myWallet.WithdrawHistoryNewActivity
import com.evveza.ui.fragment.FragmentFunds
import com.evveza.ui.activity.dashboard.fund.unified.UnifiedHistoryActivity
import com.evveza.ui.activity.dashboard.fund.uploadKyc.KYCVerificationActivity
import com.evveza.ui.activity.dashboard.fund.uploadKyc.KYCVerificationStatusActivity
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import utils.KEY_USER_INFO
import utils.putValue

/** The fund screens against a MockWebServer: add funds, withdraw, wallet, histories, bank, UPI, KYC. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FundsTest {
    /**
     * The one support object all tests read and write; setUp and tearDown call its start and stop
     * around every test.
     */
    private val t = FundsTestSupport()

    /**
     * Runs before each test, so the support is started before any screen in that test is built.
     */
    @Before
    fun setUp() = t.start()

    /**
     * JUnit runs this even after a failed assertion, so stop is called for every test.
     */
    @After
    fun tearDown() = t.stop()

    /**
     * Joins the text of each visible TextView under the view, depth first, each followed by '|',
     * so a row showing 500 and Pending gives "500|Pending|". Only each TextView's own visibility
     * is checked, so a visible TextView inside a gone parent still counts. Buttons are TextViews,
     * so their labels appear too.
     */
    private fun texts(view: View): String {
        val out = StringBuilder()
        fun walk(v: View) {
            // The trailing '|' lets startsWith("Today|") or endsWith checks match a whole text
            // rather than part of a longer one.
            if (v is TextView && v.visibility == View.VISIBLE) out.append(v.text).append('|')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out.toString()
    }

    /**
     * Waits until the fragment with this tag is attached and has its view, then returns it; the
     * cast is unchecked, so the type the caller asks for is not verified here.
     */
    private fun <T : DialogFragment> sheet(activity: FragmentActivity, tag: String): T {
        // The view is awaited and not just the fragment, because callers go on to use requireView,
        // which throws until the view exists.
        t.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 1920 so its adapter binds view holders.
     * Without a layout pass findViewHolderForAdapterPosition gives null and the !! throws. A
     * position that does not fit on that size stays null as well.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps row [id] of the funds tab (cashier rows 1-4, history rows 5-9) and starts the screen it opens. */
    private fun <T : Activity> openFromFunds(id: Int): T {
        // A bare FragmentActivity hosts the funds fragment, so the started activity is read from
        // this host's shadow.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, FragmentFunds()).commitNow()
        // Ids below 5 are rows of the fund menu list and the rest are rows of the history list. So
        // id 3 taps position 2 of the fund menu, id 6 position 1 of the history menu, and id 9
        // position 4.
        val rows = host.findViewById<RecyclerView>(if (id < 5) R.id.rv_fund_menu else R.id.rv_history_menu)!!
        // The tap goes to the row's click_area child rather than to the row's item view.
        row(rows, if (id < 5) id - 1 else id - 5).findViewById<View>(R.id.click_area)!!.performClick()
        // This is the intent the tap started; if the tap started nothing it is null and reading
        // its component below fails.
        val intent = shadowOf(host).nextStartedActivity
        // The screen is built from that same intent, so extras set by the funds tab reach it; its
        // class is taken from the intent's component name.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /**
     * Sets the three answers the add-fund flow uses: the terms, optionally with the welcome-bonus
     * offer; an order with its UPI link; and a status-report answer whose message the result sheet
     * shows. It then builds the screen and waits for its chips.
     */
    private fun addFundScreen(welcomeBonus: Boolean = false): AddFundActivity {
        t.answers["api/withdraw-terms-and-conditions"] = FundsTestSupport.terms(welcomeBonus)
        t.answers["api/add-fund"] = FundsTestSupport.ok(JSONObject().put("orderId", "ORD1").put("paymentUrl", "upi://pay?pa=x@upi&am=500&tr=ORD1"))
        // Every status report gets this same answer and message, whatever outcome the screen
        // reported.
        t.answers["api/update-transaction-status"] = FundsTestSupport.ok(JSONObject(), "Payment not received yet")
        val activity = Robolectric.buildActivity(AddFundActivity::class.java).setup().get()
        // The default terms give three chips; waiting on that count ensures the terms were applied
        // before any tap.
        t.waitFor { activity.binding.rvChips.adapter?.itemCount == 3 }
        return activity
    }

    @Test
    fun addFundPaysThroughTheChosenUpiAppAndShowsTheReportedOutcome() {
        val activity = addFundScreen()
        row(activity.binding.rvChips, 1).findViewById<View>(R.id.tv_chip_amount)!!.performClick() // the 500 chip
        assertEquals("500", activity.binding.incAmount.etAmount.text.toString())
        // Submitting opens the payment option sheet; the add-fund request is read only after an
        // option is chosen.
        activity.binding.submitButton.btnSubmit.performClick()

        val options = sheet<DialogFragment>(activity, "tagChoosePaymentOption")
        row(options.requireView().findViewById<RecyclerView>(R.id.options_list)!!, 0).findViewById<View>(R.id.container)!!.performClick() // PhonePe
        // The order request must carry the amount chosen through the chip.
        assertEquals(500, JSONObject(t.request("api/add-fund").body.readUtf8()).getInt("amount"))
        // The UPI intent starts only after the order answer arrives, hence the wait. It must name
        // the chosen app's package and carry a upi link.
        t.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val upi = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.phonepe.app", upi.intent.`package`)
        assertEquals("upi", upi.intent.data!!.scheme)

        // The result code is OK, yet the response extra says FAILURE. The report carries FAILURE
        // and the txnRef ORD1, so the screen takes the outcome from the extra and not from the
        // result code.
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_OK,
            Intent().putExtra("response", "txnId=T1&responseCode=ZD&Status=FAILURE&txnRef=ORD1"))
        val report = JSONObject(t.request("api/update-transaction-status").body.readUtf8())
        assertEquals("ORD1", report.getString("orderId"))
        assertEquals("FAILURE", report.getString("status"))
        // The result sheet shows the server's message together with the failed title.
        val status = sheet<DialogFragment>(activity, "tagAlertMessage")
        assertTrue(texts(status.requireView()).contains("Payment not received yet"))
        assertTrue(texts(status.requireView()).contains(activity.getString(R.string.alert_title_failed)))

        // A payment that the UPI app reports as successful shows as a success.
        activity.handlePaymentResponse("txnId=T2&responseCode=00&Status=SUCCESS&txnRef=ORD1")
        // The earlier sheet keeps the tag until it is replaced, so the wait compares identity with
        // it to find the new success sheet.
        t.waitFor { activity.supportFragmentManager.findFragmentByTag("tagAlertMessage") !== status }
        assertTrue(texts(sheet<DialogFragment>(activity, "tagAlertMessage").requireView()).contains(activity.getString(R.string.alert_title_success)))

        // An answer without chip amounts shows no chips.
        t.answers["api/withdraw-terms-and-conditions"] = FundsTestSupport.ok(JSONObject().put("minDeposit", 100).put("maxDeposit", 10000))
        // These terms have limits but no chip amounts. Waiting for a non-null adapter, rather than
        // a count, shows the list was set, and it holds zero items.
        val plain = Robolectric.buildActivity(AddFundActivity::class.java).setup().get()
        t.waitFor { plain.binding.rvChips.adapter != null }
        assertEquals(0, plain.binding.rvChips.adapter!!.itemCount)
    }

    @Test
    fun specialUserPaysThroughTheChosenGatewayAfterItsTestConfirmation() {
        // The user copy gains isSpecialUserPermission and is both stored as the signed-in user and
        // served by get-user-info, so the screen sees it whichever one it reads.
        val special = JSONObject(FundsTestSupport.user.toString()).put("isSpecialUserPermission", true)
        putValue(RuntimeEnvironment.getApplication(), KEY_USER_INFO, special.toString())
        t.answers["api/get-user-info"] = FundsTestSupport.ok(special)
        // Two gateways, both with pay-in enabled; the test picks the second.
        t.answers["api/get-special-payment-gateways"] = FundsTestSupport.ok(JSONArray()
            .put(JSONObject().put("id", "pg-upi").put("name", "UPI Intent").put("shortName", "UPI").put("description", "").put("isPayInEnable", true))
            .put(JSONObject().put("id", "pg-alt").put("name", "Backup Gateway").put("shortName", "PG2").put("description", "").put("isPayInEnable", true)))
        val activity = addFundScreen()
        activity.binding.incAmount.etAmount.setText("700")
        activity.binding.submitButton.btnSubmit.performClick()

        val gateways = sheet<DialogFragment>(activity, "tagSelectPaymentGateway")
        val list = gateways.requireView().findViewById<RecyclerView>(R.id.rv_providers)!!
        t.waitFor { list.adapter?.itemCount == 2 }
        // The row shows the gateway's name followed by its short name in brackets.
        assertEquals("Backup Gateway (PG2)", row(list, 1).findViewById<TextView>(R.id.name)!!.text.toString())
        row(list, 1).findViewById<View>(R.id.container)!!.performClick()
        // The test-gateway confirmation is a child of the gateway sheet, so it is found in that
        // sheet's child fragment manager rather than the activity's.
        t.waitFor { gateways.childFragmentManager.fragments.any { it is DialogPgTestConfirmation && it.view != null } }
        val confirm = gateways.childFragmentManager.fragments.first { it is DialogPgTestConfirmation }.requireView()
        // The first visible text of the confirmation begins with the gateway's name and the
        // test-gateway notice.
        assertTrue(texts(confirm).startsWith("Backup Gateway is a test gateway"))
        confirm.findViewById<View>(R.id.positive_button)!!.performClick()

        val order = JSONObject(t.request("api/add-fund").body.readUtf8())
        // The order sends the typed amount, 700, together with the chosen gateway's id as pgId.
        assertEquals(listOf(700, "pg-alt"), listOf(order.getInt("amount"), order.getString("pgId")))
        t.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val upi = shadowOf(activity).nextStartedActivityForResult
        // For a gateway the link opens as a plain VIEW intent. Its data is the order answer's
        // paymentUrl unchanged, which is why the link says 500 although 700 was typed.
        assertEquals(Intent.ACTION_VIEW, upi.intent.action)
        assertEquals(null, upi.intent.`package`) // any UPI app
        assertEquals("upi://pay?pa=x@upi&am=500&tr=ORD1", upi.intent.dataString)
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_OK,
            Intent().putExtra("response", "txnId=T2&responseCode=00&Status=SUCCESS&ApprovalRefNo=A2&txnRef=ORD1"))
        val report = JSONObject(t.request("api/update-transaction-status").body.readUtf8())
        // The report adds ApprovalRefNo from the response extra as approvalRefNo, beside the order
        // id and status.
        assertEquals(listOf("ORD1", "SUCCESS", "A2"), listOf(report.getString("orderId"), report.getString("status"), report.getString("approvalRefNo")))
        // The same status message shows, since every report gets that one answer.
        assertTrue(texts(sheet<DialogFragment>(activity, "tagAlertMessage").requireView()).contains("Payment not received yet"))
    }

    @Test
    fun cancelledUpiPaymentIsNotReported() {
        val activity = addFundScreen()
        activity.binding.incAmount.etAmount.setText("500")
        // The payment is started directly here, without going through the option sheet.
        activity.startUpiPayment(null, null)
        t.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val upi = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result carries no data intent at all.
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_CANCELED, null)
        // Idling lets any queued request go out before the check; without it, a missing report
        // could simply not have been sent yet.
        t.idle()
        assertFalse(t.requests.any { it.path!!.contains("update-transaction-status") })
    }

    @Test
    fun welcomeBonusPaymentIsReportedAndVerifying() {
        t.answers["api/welcome-bonus/claim"] = FundsTestSupport.ok(JSONObject().put("orderId", "WB1").put("paymentUrl", "upi://pay?pa=x@upi&am=1&tr=WB1"))
        // The payment-status answer reports pending with its message, and the test expects the
        // verifying sheet afterwards.
        t.answers["api/welcome-bonus/payment-status"] = FundsTestSupport.ok(JSONObject().put("status", "pending"), "Verifying payment")
        val activity = addFundScreen(welcomeBonus = true)
        // With the welcome-bonus terms the claim sheet opens by itself, without a tap on submit.
        val offer = sheet<DialogFragment>(activity, "tagWelcomeBonusClaimed")
        offer.requireView().findViewById<View>(R.id.btn_claim)!!.performClick()
        // Only the fact that the claim was sent is used; its body is not checked.
        t.request("api/welcome-bonus/claim")
        t.waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val upi = shadowOf(activity).nextStartedActivityForResult
        // This response has no txnRef, yet the report below carries WB1, the orderId from the
        // claim answer.
        shadowOf(activity).receiveResult(upi.intent, Activity.RESULT_OK, Intent().putExtra("response", "Status=SUCCESS&txnId=W1"))
        val report = JSONObject(t.request("api/welcome-bonus/payment-status").body.readUtf8())
        assertEquals("WB1", report.getString("orderId"))
        assertEquals("SUCCESS", report.getString("status"))
        // Only that the verifying sheet appears is checked.
        sheet<DialogFragment>(activity, "tagWelcomeBonusVerifying")
    }

    @Test
    fun depositAmountMustBeWithinTheServerLimits() {
        val activity = addFundScreen()
        val toasts = mutableListOf<String>()
        // The first lambda collects messages. 0 is rejected without a message, while 99 and 10001
        // each add one, making two. 100 and 10000 both pass, so the bounds are inclusive, and the
        // message shows the range with grouping, as 100 - 10,000.
        assertFalse(activity.validateAmount(0, { toasts.add(it) }) {})
        assertFalse(activity.validateAmount(99, { toasts.add(it) }) {})
        assertTrue(activity.validateAmount(100, { toasts.add(it) }) {})
        assertTrue(activity.validateAmount(10000, { toasts.add(it) }) {})
        assertFalse(activity.validateAmount(10001, { toasts.add(it) }) {})
        assertEquals(2, toasts.size)
        assertTrue(toasts[1], toasts[1].endsWith("100 - 10,000"))
    }

    @Test
    fun upiAnswerParsing() {
        // Keys keep the case they have in the answer, so Status, txnId, txnRef, ApprovalRefNo and
        // responseCode read back as given.
        val paid = "Status=SUCCESS&txnId=T1&responseCode=00&ApprovalRefNo=A1&txnRef=ORD1".parseUpiIntentResponse()
        assertEquals(listOf("SUCCESS", "T1", "ORD1", "A1", "00"),
            listOf(paid["Status"], paid["txnId"], paid["txnRef"], paid["ApprovalRefNo"], paid["responseCode"]))
        // A lower-case status key is read as Status, and a lone tr fills both txnId and txnRef,
        // giving ORD2 for each.
        val failed = "status=FAILURE&tr=ORD2".parseUpiIntentResponse()
        assertEquals(listOf("FAILURE", "ORD2", "ORD2"), listOf(failed["Status"], failed["txnId"], failed["txnRef"]))
        assertTrue("".parseUpiIntentResponse().isEmpty()) // the UPI app gave no answer (cancelled)
        // Text with no key=value pair still gives Status UNKNOWN, while empty text gives an empty
        // map.
        assertEquals("UNKNOWN", "foo".parseUpiIntentResponse()["Status"])
    }

    @Test
    fun withdrawShowsTermsConfirmsTheBankAndSendsTheRequest() {
        t.answers["api/withdraw-terms-and-conditions"] = FundsTestSupport.terms()
        t.answers["api/get-withdraw-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray()))
        t.answers["api/withdraw-fund-request"] = FundsTestSupport.ok(JSONObject(), "Withdraw request submitted")
        val activity = Robolectric.buildActivity(WithdrawFundActivity::class.java).setup().get()
        // The first history load is read before typing, so the reload check below counts exactly
        // two.
        t.request("api/get-withdraw-history")
        activity.binding.vAmountInputField.etValue.setText("600")
        // Submitting opens the terms sheet; confirming it opens the bank confirmation, and only
        // that sheet's withdraw button sends the request.
        activity.binding.vSubmitButton.btnSubmit.performClick()

        val terms = sheet<DialogFragment>(activity, "tagWithdrawTerms")
        assertTrue(texts(terms.requireView()).contains("One withdrawal request per day"))
        terms.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        val confirm = sheet<DialogFragment>(activity, "tagBankConfirmation")
        confirm.requireView().findViewById<View>(R.id.btn_withdraw)!!.performClick()

        val sent = JSONObject(t.request("api/withdraw-fund-request").body.readUtf8())
        assertEquals(600, sent.getInt("amount"))
        // The account id sent, bank-1, is the one from the support's bank data.
        assertEquals("bank-1", sent.getString("paymentMediumId"))
        t.waitFor { t.requests.count { it.path!!.contains("get-withdraw-history") } == 2 } // history reloaded
    }

    @Test
    fun withdrawInformationShowsOneRequest() {
        // A declined entry carries a declined time, so its information sheet shows the declined
        // row and hides the approved one.
        val entry = JSONObject().put("status", "declined").put("amount", 700).put("orderId", "W-9")
            .put("raisedAt", "2026-12-01T10:00:00.000Z").put("declinedAt", "2026-12-02T10:00:00.000Z").put("bankAccount", FundsTestSupport.bank)
        t.answers["api/withdraw-terms-and-conditions"] = FundsTestSupport.terms()
        t.answers["api/get-withdraw-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray().put(entry)))
        val activity = Robolectric.buildActivity(WithdrawFundActivity::class.java).setup().get()
        t.waitFor { activity.binding.rvWithdrawHistory.adapter?.itemCount == 1 }
        row(activity.binding.rvWithdrawHistory, 0).findViewById<View>(R.id.container)!!.performClick()
        val info = sheet<DialogFragment>(activity, "tagWithdrawInformation").requireView()
        // The sheet shows the account number from the entry's bankAccount.
        assertTrue(texts(info).contains("001122334455"))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.declined_at_container)!!.visibility)
        assertEquals(View.GONE, info.findViewById<View>(R.id.approved_at_container)!!.visibility)
    }

    @Test
    fun walletShowsTheBalanceAndOpensTheWinnerHistory() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the balance ignores taps in its first half second
        dashboard.findViewById<View>(R.id.btn_wallet)!!.performClick()
        // The wallet screen is built from the intent that the dashboard's wallet button started.
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
        // Balance and name come from the support's user data, and the balance is shown with
        // grouping.
        assertEquals("2,500", wallet.binding.txtAccountBalance.text.toString())
        assertEquals("Asha Rao", wallet.binding.txtUserName.text.toString())
        wallet.binding.winningHistory.performClick()
        assertEquals(WinnerHistoryActivity::class.java.name, shadowOf(wallet).nextStartedActivity.component!!.className)

        t.answers["api/get-bid-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray().put(
            JSONObject().put("providerName", "Kalyan").put("gameName", "Single Digit").put("bidDigit", "7")
                .put("bidStatus", "win").put("winAmount", 950).put("createdAt", "2026-12-01T10:00:00.000Z"))))
        val winners = Robolectric.buildActivity(WinnerHistoryActivity::class.java).setup().get()
        // The winner list asks for bid history filtered by bidStatus=win in the query string.
        assertTrue(t.request("api/get-bid-history").path!!.contains("bidStatus=win"))
        t.waitFor { winners.binding.recyclerView.adapter?.itemCount == 1 }
        assertTrue(texts(row(winners.binding.recyclerView, 0)).contains("950"))
    }

    @Test
    fun transactionHistoryIsGroupedByDate() {
        // No answer is set in this test; the list holds three items, and the first starts with the
        // day header Today.
        val activity = Robolectric.buildActivity(TransactionHistoryActivity::class.java).setup().get()
        val list = activity.binding.rvTransctionHistory
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(texts(row(list, 0)).startsWith("Today|"))
    }

    @Test
    fun depositAndWithdrawHistoryRowsListTheRequests() {
        t.answers["api/get-deposit-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray()))
        // Opening through history row 5 also checks that this row starts the deposit history.
        val deposits = openFromFunds<DepositHistoryNewActivity>(5)
        // An empty docs list shows the empty view with its message; the answer is then swapped and
        // retry loads again.
        t.waitFor { deposits.binding.incEmptyController.root.visibility == View.VISIBLE }
        assertEquals("Nothing to show.", deposits.binding.incEmptyController.tvEmptyMessage.text.toString())
        t.answers["api/get-deposit-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray().put(JSONObject().put("amount", 500)
            .put("transactionId", "ORD1").put("transactionStatus", "pending").put("createdAt", "2026-12-01T10:00:00.000Z"))))
        deposits.binding.incEmptyController.btnRetry.performClick()
        t.waitFor { deposits.binding.recyclerView.adapter?.itemCount == 1 }
        assertTrue(texts(row(deposits.binding.recyclerView, 0)).let { it.startsWith("500|") && it.contains("ORD1|") && it.contains("Pending") })
        // The load asks for the first page as page=1 in its query.
        assertTrue(t.request("api/get-deposit-history").path!!.contains("page=1"))

        // Builds a pending withdrawal whose createdAt takes the day digit and hour from the second
        // argument. Three entries over two days make two items, and the later day comes first with
        // its day text, then 700 and 1,250.
        val withdraw = { amount: Int, at: String -> JSONObject().put("amount", amount).put("status", "pending").put("createdAt", "2026-12-0${at}:00:00.000Z") }
        t.answers["api/get-withdraw-history"] = FundsTestSupport.ok(JSONObject().put("docs", JSONArray().put(withdraw(700, "2T11"))
            .put(withdraw(1250, "2T10")).put(withdraw(600, "1T10"))))
        val withdrawals = openFromFunds<WithdrawHistoryNewActivity>(6)
        t.waitFor { withdrawals.binding.recyclerView.adapter?.itemCount == 2 } // two days
        assertTrue(texts(row(withdrawals.binding.recyclerView, 0)).endsWith("2 Dec, 2026|700|1,250|"))
        assertEquals(View.GONE, withdrawals.binding.incEmptyController.root.visibility)
    }

    @Test
    fun bankHistoryListsTheAccountsAndSetsTheDefaultOne() {
        // A second account, not default, is added to the user's bank list next to the support's
        // default one.
        val second = JSONObject(FundsTestSupport.bank.toString()).put("_id", "bank-2").put("bankName", "City Bank").put("isDefault", false)
        val user = JSONObject(FundsTestSupport.user.toString()).put("bankAccounts", JSONArray().put(FundsTestSupport.bank).put(second))
        t.answers["api/get-user-info"] = FundsTestSupport.ok(user)
        val activity = Robolectric.buildActivity(BankHistoryActivity::class.java).setup().get()
        t.waitFor { activity.binding.rv.adapter?.itemCount == 2 }
        assertTrue(texts(row(activity.binding.rv, 0)).contains("State Bank"))
        // The server answers the account now default (one object, as the app reads it) and lists it so.
        t.answers["api/set-default-bank"] = FundsTestSupport.ok(JSONObject(second.toString()).put("isDefault", true), "Bank account set as default")
        t.answers["api/get-user-info"] = FundsTestSupport.ok(JSONObject(user.toString()).put("bankAccounts",
            JSONArray().put(JSONObject(FundsTestSupport.bank.toString()).put("isDefault", false)).put(JSONObject(second.toString()).put("isDefault", true))))
        // Tapping row 1 asks for that account to be default, naming it as bankId; the row's status
        // changes only after the list reloads.
        row(activity.binding.rv, 1).performClick()
        assertEquals("bank-2", JSONObject(t.request("api/set-default-bank").body.readUtf8()).getString("bankId"))
        t.waitFor { row(activity.binding.rv, 1).findViewById<TextView>(R.id.tv_account_status)!!.text.toString() == "Active" } // the list reloads
    }

    @Test
    fun bankAccountIsAddedAfterItsIfscLookup() {
        val screen = openFromFunds<AddBankActivity>(3)
        // The screen starts with the one account on file listed, not the form.
        t.waitFor { screen.bankList.size == 1 }
        screen.binding.cvUpdateBank.btnSubmit.performClick() // another account: the form
        // The IFSC answer is set before the code is typed, since entering the code sends the
        // lookup.
        t.answers["api/get-ifsc-details"] = FundsTestSupport.ok(JSONObject().put("IFSC", "HDFC0004321").put("BANK", "HDFC Bank").put("BRANCH", "Main Branch"))
        val added = JSONObject(FundsTestSupport.bank.toString()).put("_id", "bank-2").put("bankName", "HDFC Bank").put("isDefault", false)
        t.answers["api/get-user-info"] = FundsTestSupport.ok(JSONObject(FundsTestSupport.user.toString()).put("bankAccounts", JSONArray().put(FundsTestSupport.bank).put(added)))
        screen.binding.etAccountHolderName.setText("Asha Rao")
        screen.binding.etAccountNumber.setText("998877665544")
        screen.binding.etConfirmAccountNumber.setText("998877665544")
        screen.binding.etIfscCode.setText("HDFC0004321")
        // Entering the code alone sends the lookup, with the code as the ifsc query parameter.
        assertTrue(t.request("api/get-ifsc-details").path!!.endsWith("api/get-ifsc-details?ifsc=HDFC0004321"))
        // The bank name is filled from the lookup's BANK value, and that name is what the add
        // request sends.
        t.waitFor { screen.binding.tvBankName.text.toString() == "HDFC Bank" }
        screen.binding.cvAddBank.btnSubmit.performClick()

        val sent = JSONObject(t.request("api/add-bank-account").body.readUtf8())
        assertEquals(listOf("998877665544", "HDFC0004321", "HDFC Bank"), listOf(sent.getString("accountNumber"), sent.getString("ifscCode"), sent.getString("bankName")))
        // After the add, the list reloads from get-user-info, which now lists both accounts.
        t.waitFor { screen.bankList.size == 2 }
        assertTrue(texts(row(screen.binding.rvBankBranchList, 1)).contains("HDFC Bank"))
    }

    @Test
    fun upiListShowsTheSavedIds() {
        // No answer is set; the single saved UPI id comes from the support's data.
        val activity = Robolectric.buildActivity(UnifiedHistoryActivity::class.java).setup().get()
        t.waitFor { activity.binding.recyclerView.adapter?.itemCount == 1 }
        assertTrue(texts(row(activity.binding.recyclerView, 0)).contains("asha@upi"))
    }

    @Test
    fun kycDocumentIsUploadedAndTheStatusShown() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "doc.jpg")
        // The content is never checked; the test reads only the part's name and file name.
        picture.writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte()))
        t.answers["api/upload-kyc-docs"] = FundsTestSupport.ok(JSONObject().put("user", FundsTestSupport.user), "KYC documents uploaded")
        val menu = Fragment()
        val funds = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The click listener gets a bare fragment attached to a bare activity, and the started
        // screen is read from that activity.
        funds.supportFragmentManager.beginTransaction().add(menu, "funds").commitNow()
        val kycRow = FundMenuModel(menuId = 9, menuName = "Upload KYC", menuLogo = R.drawable.ic_fund_kyc)
        // With no document on file, the KYC row, menuId 9, opens the upload screen.
        FundMenuClickListener(menu, 1).fundMenuCallBackListener(kycRow, 0, 0)
        assertEquals(UploadKYCActivity::class.java.name, shadowOf(funds).nextStartedActivity.component!!.className)
        val activity = Robolectric.buildActivity(UploadKYCActivity::class.java).setup().get()
        activity.filePath = picture.absolutePath // as the picker leaves it (the preview itself needs no test)
        activity.binding.submitButton.performClick()

        val upload = t.request("api/upload-kyc-docs")
        // The File value makes the upload multipart, and the picture goes as the aadhaar_card part
        // with its file name.
        assertTrue(upload.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        assertTrue(upload.body.readUtf8().contains("name=\"aadhaar_card\"; filename=\"doc.jpg\""))
        t.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        // After the upload succeeds, the screen opens the verification status.
        assertEquals(KYCVerificationStatusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val status = Robolectric.buildActivity(KYCVerificationStatusActivity::class.java).setup().get()
        t.waitFor { status.binding.title.text.toString() == "Under Review" }
        assertEquals("Your documents are under review", status.binding.description.text.toString())

        // The user answer now lists one uploaded document, which the grid shows under its readable
        // type name.
        t.answers["api/get-user-info"] = FundsTestSupport.ok(JSONObject(FundsTestSupport.user.toString()).put("documentIds",
            JSONArray().put(JSONObject().put("_id", "d1").put("documentType", "aadhaar_card").put("document", "docs/d1.jpg"))))
        val documents = Robolectric.buildActivity(KYCVerificationActivity::class.java).setup().get()
        val grid = documents.findViewById<RecyclerView>(R.id.recycler_view)!!
        t.waitFor { grid.adapter?.itemCount == 1 }
        assertTrue(texts(row(grid, 0)).contains("Aadhaar Card"))
        assertEquals("Your documents are under review", documents.findViewById<TextView>(R.id.message)!!.text.toString())
        // With a document on file, the same menu row now opens the document list instead of the
        // upload screen.
        FundMenuClickListener(menu, 1).fundMenuCallBackListener(kycRow, 0, 0)
        assertEquals(KYCVerificationActivity::class.java.name, shadowOf(funds).nextStartedActivity.component!!.className)
    }

    @Test
    fun kycDocumentLinkOpensTheStoredFile() {
        val document = JSONObject().put("_id", "d1").put("documentType", "aadhaar_card").put("document", "uploads/d1.jpg")
        val user = JSONObject(FundsTestSupport.user.toString()).put("isKycEnabled", true).put("documentIds", JSONArray().put(document))
        putValue(RuntimeEnvironment.getApplication(), KEY_USER_INFO, user.toString())
        t.answers["api/get-user-info"] = FundsTestSupport.ok(user)
        val status = openFromFunds<KYCVerificationActivity>(9)
        val grid = status.findViewById<RecyclerView>(R.id.recycler_view)!!
        t.waitFor { grid.adapter?.itemCount == 1 }
        // The expected link is the document path joined onto the server's base URL, here the mock
        // server's.
        val url = t.server.url("/uploads/d1.jpg").toString()
        // A viewer activity is registered for that VIEW intent so the tap has something to start.
        shadowOf(status.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "viewer.Image" } })
        row(grid, 0).findViewById<View>(R.id.document_link)!!.performClick()
        assertEquals(url, shadowOf(status).nextStartedActivity.dataString)
    }
}
