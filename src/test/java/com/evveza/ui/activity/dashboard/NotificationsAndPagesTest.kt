/*
 * Robolectric tests of the notification list, the promo screens and the CMS pages against
 * DashboardTestSupport's server. Each primes a JSON answer, builds the activity and waits for the
 * text to arrive. Notification rows route by notificationCode: 16 opens the image promo with
 * imageUrl, and 17 opens the video promo with videoUrl. A promo video started without a URL closes
 * itself, and the CMS screens show their HTML entry as plain text.
 */
package com.evveza.ui.activity.dashboard

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.evveza.R
import com.evveza.ui.activity.cms.PrivacyPolicyActivity
import com.evveza.ui.activity.cms.TermsAndConditionActivity
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.texts
import com.evveza.ui.activity.notifications.ManageNotificationActivity
import com.evveza.ui.activity.notifications.PromoImageActivity
import com.evveza.ui.activity.notifications.PromoVideoActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Notifications, promos and the CMS pages (jobs 6 and 7). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class NotificationsAndPagesTest {
    private val support = DashboardTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun notificationsAreListedAndAPromoOpens() {
        // This path has no "api/" part, and its rows sit under "docs". The first row has no
        // notificationCode, and the test never taps it.
        support.answers["notification"] = ok(
            JSONObject().put("docs", list(
                JSONObject().put("_id", "n1").put("title", "Welcome").put("message", "Thanks for joining.").put("updatedAt", "2026-12-01T10:00:00.000Z"),
                JSONObject().put("_id", "n2").put("title", "Diwali offer").put("message", "Play more.").put("notificationCode", 16)
                    .put("imageUrl", "http://127.0.0.1/offer.png"),
                JSONObject().put("_id", "n3").put("title", "How to play").put("message", "Watch.").put("notificationCode", 17)
                    .put("videoUrl", "http://127.0.0.1/promo.mp4")
            ))
        )
        val activity = Robolectric.buildActivity(ManageNotificationActivity::class.java).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        support.waitFor { recycler.childCount == 3 }
        assertTrue(texts(recycler).containsAll(listOf("Welcome", "Thanks for joining.", "Diwali offer")))
        // The list request carries platform=app in its query. Answers still match because the
        // query is left out of path matching.
        assertEquals("app", support.requests.first { it.path!!.startsWith("/notification") }.requestUrl!!.queryParameter("platform"))

        // Row 1 has code 16, so it opens the image promo with its imageUrl extra.
        recycler.getChildAt(1).findViewById<android.view.View>(R.id.click_area)!!.performClick()
        val promo = shadowOf(activity).nextStartedActivity
        assertEquals(PromoImageActivity::class.java.name, promo.component!!.className)
        assertEquals("http://127.0.0.1/offer.png", promo.getStringExtra("imageUrl"))
        recycler.getChildAt(2).findViewById<android.view.View>(R.id.click_area)!!.performClick()
        val video = shadowOf(activity).nextStartedActivity
        assertEquals(PromoVideoActivity::class.java.name, video.component!!.className)
        assertEquals("http://127.0.0.1/promo.mp4", video.getStringExtra("videoUrl"))
    }

    @Test
    fun promoVideoWithoutUrlClosesAtOnce() {
        // The intent carries only a notification code and a title, with no videoUrl.
        val intent = Intent(RuntimeEnvironment.getApplication(), PromoVideoActivity::class.java)
            .putExtra("keyAppNavigationNotification", 12).putExtra("title", "Promo")
        val activity = Robolectric.buildActivity(PromoVideoActivity::class.java, intent).setup().get()
        // The activity is already finishing by the end of setup().
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cmsPagesShowTheServersText() {
        // One get-cms answer serves both screens; each picks its own contentType from docs.
        support.answers["api/get-cms"] = ok(
            JSONObject().put("docs", list(
                JSONObject().put("contentType", "privacyPolicy").put("content", "<p>We keep your number.</p>"),
                JSONObject().put("contentType", "termsAndConditions").put("content", "<p>Be 18 or older.</p>")
            ))
        )
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val text = privacy.findViewById<TextView>(R.id.tv_content)!!
        // The paragraph tags are dropped in display, and trim() removes the whitespace that HTML
        // rendering adds after a paragraph.
        support.waitFor { text.text.toString().trim() == "We keep your number." }
        assertEquals("Privacy policy", privacy.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        val terms = Robolectric.buildActivity(TermsAndConditionActivity::class.java).setup().get()
        val termsText = terms.findViewById<TextView>(R.id.tv_content)!!
        support.waitFor { termsText.text.toString().trim() == "Be 18 or older." }
    }
}
