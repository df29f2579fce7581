/*
 * Drives DashboardActivity under Robolectric against DashboardTestSupport's server. setUp starts
 * the server, which signs a user in so the toolbar reads ₹ 2,500, and primes two home markets
 * before any test builds the activity. tearDown stops the server again. Each test builds a fresh
 * activity through dashboard(), clicks views or fires socket events, and checks text, pager pages,
 * toasts or the next started intent. Background loads are awaited with support.waitFor rather than
 * assumed done after a click.
 */
package com.evveza.ui.activity.dashboard

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.evveza.R
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.activity.cms.PrivacyPolicyActivity
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.market
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.texts
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.dialog.DialogLogoutApp
import com.evveza.ui.fragment.FragmentHome
import com.evveza.ui.fragment.game.FragmentGameMainMarket
import enums.LogoutMode
import k0.ViewUtils
import org.json.JSONObject
import org.junit.After
import pc.SocketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions
import utils.KEY_BALANCE
import utils.putValue

/** The dashboard (jobs 1, 2 and 8): balance, bottom menu, side menu, main market list, logout. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DashboardTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server and
     * sign-in, and answers set in one test never carry over to another.
     */
    private val support = DashboardTestSupport()

    @Before
    fun setUp() {
        support.start()
        // The first market is "Running for open" and the second is "Closed for Today", which is
        // why row 0 navigates and row 1 only toasts. The same answer also serves every reload
        // later in the list test.
        support.answers["api/get-home-data/game"] = ok(
            list(
                market("m-open", "Kalyan", "Running for open", "Betting is running for open"),
                market("m-closed", "Milan Day", "Closed for Today", "Betting closed for today")
            )
        )
    }

    @After
    fun tearDown() = support.stop()

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views and the first data requests exist on return.
     */
    private fun dashboard() = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

    @Test
    fun toolbarShowsBalanceAndMenusSwitchAndOpen() {
        val activity = dashboard()
        val balance = activity.findViewById<TextView>(R.id.tv_balance)!!
        assertEquals("₹ 2,500", balance.text.toString())

        // The broadcast below carries no extras, so the receiver can only take the new amount from
        // the value stored here. Storing it first is what lets the text change.
        putValue(activity, KEY_BALANCE, "3100.5")
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.BALANCE_UPDATED)))
        // "3100.5" is shown as "₹ 3,100.5": the thousands separator is added and the single
        // decimal is kept as given, not padded to two places.
        support.waitFor { balance.text.toString() == "₹ 3,100.5" }

        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)!!
        // The bottom menu maps to these pages: my bids is 0, home is 1, funds is 2 and passbook is
        // 4. The dashboard opens on home.
        assertEquals(1, pager.currentItem)
        activity.findViewById<View>(R.id.menu_funds)!!.performClick()
        assertEquals(2, pager.currentItem)
        activity.findViewById<View>(R.id.menu_my_bids)!!.performClick()
        assertEquals(0, pager.currentItem)
        activity.findViewById<View>(R.id.menu_passbook)!!.performClick()
        assertEquals(4, pager.currentItem)
        activity.findViewById<View>(R.id.menu_home)!!.performClick()
        assertEquals(1, pager.currentItem)

        // The privacy row in the side menu starts PrivacyPolicyActivity; the test reads the
        // component class name of the next started intent.
        activity.findViewById<View>(R.id.layout_privacy_policy)!!.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun mainMarketListsMarketsAndOpensOnlyOpenOnes() {
        val activity = dashboard()
        // The market list is a child fragment of FragmentHome, so the test waits until it has a
        // view before touching its binding.
        support.waitFor { mainMarket(activity)?.view != null }
        val market = mainMarket(activity)!!
        val recycler = market.binding.recycler
        // Both markets get a row, the closed one too; playability only changes what a tap does.
        support.waitFor { recycler.childCount == 2 }
        val rows = texts(recycler)
        // Rows show market names upper-cased, and the long status texts are shortened to "Open"
        // and "Closed".
        assertTrue(rows.toString(), rows.containsAll(listOf("KALYAN", "MILAN DAY", "Open", "Closed")))

        // Tapping the closed row starts nothing; its newStausText comes up as a toast instead.
        recycler.getChildAt(1).findViewById<View>(R.id.card_layout)!!.performClick()
        assertEquals("Betting closed for today", ShadowToast.getTextOfLatestToast())
        // Tapping the open row starts StarLineGamesActivity with the market id and KEY_WHERE_GAME
        // 1. Starline uses 2 and cricket bazaar uses 6 in GameListsTest.
        recycler.getChildAt(0).findViewById<View>(R.id.card_layout)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(StarLineGamesActivity::class.java.name, next.component!!.className)
        assertEquals("m-open", next.getStringExtra("KEY_PROVIDER_ID"))
        assertEquals(1, next.getIntExtra("KEY_WHERE_GAME", 0))

        // Counting the calls keeps the two reloads apart. The pull must add one home-data call,
        // and then the db_update socket event must add another.
        val loads = support.count("api/get-home-data/game")
        refresh(market.binding.swipeRefresh)
        support.waitFor { support.count("api/get-home-data/game") > loads }
        val refreshed = support.count("api/get-home-data/game")
        // The event is delivered off the main thread, so the reload it starts has to reach the
        // list from a background thread.
        fromSocketThread("db_update")
        support.waitFor { support.count("api/get-home-data/game") > refreshed }
        // After both reloads the list still holds two rows, so reloading replaces rows and does
        // not append them.
        support.waitFor { recycler.childCount == 2 }
    }

    /** Delivers [event] to the socket's listeners from a thread of its own, as socket.io does. */
    private fun fromSocketThread(event: String, payload: Any = "{}") =
        Thread { SocketManager.socket!!.listeners(event).forEach { it.call(payload) } }.apply { start(); join() }

    @Test
    fun logoutReturnsToSignIn() {
        val activity = dashboard()
        // The logout dialog is shown directly under the tag "logout" so that it can be found again
        // below.
        DialogLogoutApp(LogoutMode.FROM_LOG_OUT_APP).show(activity.supportFragmentManager, "logout")
        support.waitFor { activity.supportFragmentManager.findFragmentByTag("logout")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("logout") as DialogLogoutApp
        assertTrue(texts(dialog.requireView()).contains("Do you want to log out?"))
        dialog.requireView().findViewById<View>(R.id.btn_confirm)!!.performClick()
        // Confirming finishes the dashboard and starts the sign-in screen, named here as a string,
        // with KEY_WHERE_FROM 1.
        support.waitFor { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.evveza.ui.activity.auth.EnterMobileNumberActivity", next.component!!.className)
        assertEquals(1, next.getIntExtra("KEY_WHERE_FROM", 0))
    }

    @Test
    fun notificationSheetNotNowOnlyClosesIt() {
        val activity = dashboard()
        // The dashboard shows its notification-permission sheet on start under "tagAppPermission".
        // The cast throws if the sheet is absent.
        val sheet = activity.supportFragmentManager.findFragmentByTag("tagAppPermission") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.negative_button)!!.performClick()
        support.idle()
        assertTrue(!sheet.isAdded)
        // "Not now" removes the sheet and never reaches a runtime permission request.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun blockedSheetFromASocketHeardBeforeItExistedEndsTheSession() {
        // Clearing the socket makes the dashboard create its own. That socket is the one whose
        // user_banned listeners fromSocketThread calls, because SocketManager.socket must be
        // non-null by then.
        SocketManager.socket = null
        val activity = dashboard()
        // The ban arrives on a background thread before any blocked sheet exists, so the dashboard
        // has to build the sheet itself from the message.
        fromSocketThread("user_banned", JSONObject().put("message", "Your account is blocked. Please contact support."))
        support.waitFor { activity.accountBlockedDialog?.view != null }
        val sheet = activity.accountBlockedDialog!!
        assertEquals("Your account is blocked. Please contact support.", sheet.binding.tvMessage.text.toString())
        // The sheet's action ends the session: it starts LaunchAppActivity, empties the session
        // token and clears the stored user info.
        sheet.binding.btnAction.performClick()
        assertEquals(LaunchAppActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("", ViewUtils.getSessionToken(activity))
        assertNull(ViewUtils.getUserInfo(activity))
    }

    /**
     * This returns null until FragmentHome and its child market fragment are both attached, which
     * is why callers wait on it.
     */
    private fun mainMarket(activity: DashboardActivity): FragmentGameMainMarket? =
        activity.supportFragmentManager.fragments.filterIsInstance<FragmentHome>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<FragmentGameMainMarket>()?.firstOrNull()

    companion object {
        /** Pulls [layout] to refresh (what its listener gets from a swipe). */
        fun refresh(layout: SwipeRefreshLayout) {
            // mListener is SwipeRefreshLayout's private field holding the listener set by
            // setOnRefreshListener. Calling onRefresh on it does what a finished swipe does, with
            // no touch events. It depends on that private field name staying the same.
            val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
    }
}
