/*
 * Exercises the support chat, its topics page and the chat tab under Robolectric. Before any
 * screen is built, each test puts a RecordingSocket into ChatSocketManager.socket, so every emit
 * lands in its sent list. answer plays a server reply by calling the listeners the screen
 * registered for that event, then idling the main looper. openChat replays the whole opening
 * sequence: look up an open ticket, create one, then fetch page one. The other tests continue from
 * there. HTTP-backed pages use HistoryTestSupport, which is started and stopped around every test
 * together with the socket swap.
 */
package com.evveza.ui.activity.dashboard.support

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import broadcast.BroadcastActions
import com.evveza.R
import com.evveza.model.support.SupportChannelModel
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.texts
import com.evveza.ui.dialog.support.DialogThanksForSupport
import com.evveza.ui.fragment.FragmentChat
import com.evveza.ui.fragment.FragmentSupport
import com.google.gson.Gson
import io.socket.client.Manager
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import socket.ChatSocketManager
import utils.KEY_USER_ID
import utils.KEY_USER_INFO
import utils.putValue
import java.net.URI

/**
 * The support chat over a recording socket: what the screen emits is recorded, and the server's
 * answers are given to the listeners the screen registered. The topics page runs against
 * MockWebServer.
 */
@RunWith(RobolectricTestRunner::class)
class SupportChatTest {

    /** A connected socket that records what is emitted and sends nothing. */
    class RecordingSocket : Socket(Manager(URI("http://127.0.0.1:1")), "/", Manager.Options()) {
        /**
         * Every emit, in order, as the event name and its first argument; a missing or
         * non-JSONObject argument is stored as an empty JSONObject.
         */
        val sent = ArrayList<Pair<String, JSONObject>>()
        /**
         * Forced to true so the screen treats the socket as connected and emits through it.
         */
        override fun connected() = true
        /**
         * The base emit is never called, so nothing is transmitted; returning this keeps chained
         * calls working.
         */
        override fun emit(event: String, vararg args: Any?): Emitter {
            sent.add(event to (args.firstOrNull() as? JSONObject ?: JSONObject()))
            return this
        }
        /**
         * Kotlin's last throws NoSuchElementException when the event was never emitted, which
         * fails the test at that point.
         */
        fun last(event: String) = sent.last { it.first == event }.second
        fun count(event: String) = sent.count { it.first == event }
    }

    /**
     * Serves the topics page over HTTP; the chat itself runs only over the socket.
     */
    private val http = HistoryTestSupport()
    private lateinit var socket: RecordingSocket

    @Before
    fun setUp() {
        http.start()
        // The user id u1 is stored before any screen starts, and message() treats u1 as the user's
        // own sender.
        putValue(RuntimeEnvironment.getApplication(), KEY_USER_ID, "u1")
        socket = RecordingSocket()
        // Screens reach the socket through this shared holder, so it is set before any screen is
        // built and cleared in tearDown to keep it out of other tests.
        ChatSocketManager.socket = socket
    }

    @After
    fun tearDown() {
        ChatSocketManager.socket = null
        http.stop()
    }

    /** The server answers [event] with [payload]: the screen's registered listeners get it. */
    private fun answer(event: String, payload: JSONObject) {
        // The registered callbacks are called synchronously. Idling the main looper then runs any
        // UI work they posted, so assertions after answer see the updated screen.
        socket.listeners(event).forEach { it.call(payload) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A single ticket t1 whose status defaults to open; the closing test passes rating-pending and
     * closed.
     */
    private fun ticket(status: String = "open") = JSONObject().put("_id", "t1").put("status", status).put("subject", "Withdraw")

    /**
     * A text message (type 1, status sent) in ticket t1. The sender's name depends on whether from
     * equals the user id u1.
     */
    private fun message(id: String, text: String, from: String, at: String) = JSONObject().put("_id", id).put("ticketId", "t1")
        .put("content", text).put("messageType", 1).put("createdAt", at).put("deliveryStatus", "sent")
        .put("sender", JSONObject().put("_id", from).put("chatPanelUserId", from).put("name", if (from == "u1") "Asha Rao" else "Agent"))

    /**
     * A message-page reply whose page and totalPages decide whether older pages may still be
     * fetched; page(1, 2) leaves one more page.
     */
    private fun page(page: Int, totalPages: Int, vararg messages: JSONObject) = JSONObject().put("status", 1).put("ticket", ticket())
        .put("data", JSONObject().put("messages", list(*messages)).put("pagination", JSONObject().put("page", page).put("limit", 20).put("totalPages", totalPages)))

    /**
     * RecyclerViews create row views only when laid out, so texts, getChildAt and
     * findViewHolderForAdapterPosition need this first.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1600)
    }

    /** The chat for the "withdraw" topic with ticket t1 open and page 1 ([m1], [m2]) of two pages shown. */
    private fun openChat(): SupportChatActivity {
        val topic = SupportChannelModel(name = "Withdraw", key = "withdraw", description = "Money not received")
        val intent = Intent(RuntimeEnvironment.getApplication(), SupportChatActivity::class.java)
            .putExtra(SupportChatActivity.KEY_SUPPORT_TOPIC, Gson().toJson(topic))
        val chat = Robolectric.buildActivity(SupportChatActivity::class.java, intent).setup().get()
        // The screen asks for an open ticket first. The reply carries none, so it must create a
        // ticket for the topic's key, then fetch page 1 once the ticket exists.
        assertEquals(1, socket.count("get-open-ticket"))
        answer("get-open-ticket", JSONObject().put("status", 1).put("message", "No open ticket").put("ticket", JSONObject.NULL))
        assertEquals("withdraw", socket.last("create-ticket").getString("topicKey"))
        answer("create-ticket", JSONObject().put("status", 1).put("ticket", ticket()).put("data", message("m2", "Hi Asha", "agent", "2026-12-14T09:00:01.000Z")))
        assertEquals("t1", socket.last("get-ticket-messages").getString("ticketId"))
        assertEquals(1, socket.last("get-ticket-messages").getInt("page"))
        answer("get-ticket-messages", page(1, 2, message("m1", "Money not received", "u1", "2026-12-14T09:00:00.000Z"),
            message("m2", "Hi Asha", "agent", "2026-12-14T09:00:01.000Z")))
        // Laid out so the chat rows exist for the tests that read them.
        layout(chat.binding.root)
        return chat
    }

    @Test
    fun topicOpensATicketShowsItsMessagesAndSendsText() {
        val chat = openChat()
        assertEquals(listOf("m1", "m2"), chat.messages.map { it.messageId })
        assertTrue(texts(chat.binding.rvChat).containsAll(listOf("Money not received", "Hi Asha")))

        // Text made only of spaces must send nothing.
        chat.binding.toolbarChat.etMessage.setText("   ")
        chat.binding.toolbarChat.imgSendMessage.performClick()
        assertEquals(0, socket.count("send-message"))

        chat.binding.toolbarChat.etMessage.setText("Where is my money?")
        chat.binding.toolbarChat.imgSendMessage.performClick()
        val sent = socket.last("send-message")
        assertEquals("Where is my money?", sent.getString("content"))
        assertEquals("t1", sent.getString("ticketId"))
        // A sent message clears the input field.
        assertEquals("", chat.binding.toolbarChat.etMessage.text.toString())

        // Received messages are appended to messages in arrival order.
        answer("receive-message", JSONObject().put("status", 1).put("data", message("m3", "Where is my money?", "u1", "2026-12-14T09:01:00.000Z")))
        answer("receive-message", JSONObject().put("status", 1).put("data", message("m4", "Paid within 24 hours.", "agent", "2026-12-14T09:01:01.000Z")))
        // the same message again (a status update) stays one row
        answer("receive-message", JSONObject().put("status", 1).put("data", message("m3", "Where is my money?", "u1", "2026-12-14T09:01:00.000Z").put("deliveryStatus", "read")))
        // The update to m3 replaced its row at index 2, so the list keeps four ids and the status
        // reads read.
        assertEquals(listOf("m1", "m2", "m3", "m4"), chat.messages.map { it.messageId })
        assertEquals("read", chat.messages[2].deliveryStatus)
        // Laid out again so the newly added rows are bound.
        layout(chat.binding.root)
        assertTrue(texts(chat.binding.rvChat).contains("Paid within 24 hours."))
    }

    @Test
    fun olderPagesGoOnTopOnceAndOnlyWhileThereAreMore() {
        val chat = openChat()
        // Asks for page 2, one past the page shown.
        chat.loadOlderMessages()
        assertEquals(2, socket.last("get-ticket-messages").getInt("page"))
        chat.loadOlderMessages() // still loading: asked once
        assertEquals(2, socket.count("get-ticket-messages"))
        // Page 2 repeats m1, which is kept once, and the older m0 goes in front, giving m0, m1,
        // m2.
        answer("get-ticket-messages", page(2, 2, message("m0", "Earlier question", "u1", "2026-12-13T09:00:00.000Z"),
            message("m1", "Money not received", "u1", "2026-12-14T09:00:00.000Z")))
        assertEquals(listOf("m0", "m1", "m2"), chat.messages.map { it.messageId })
        chat.loadOlderMessages() // the last page is loaded
        assertEquals(2, socket.count("get-ticket-messages"))
    }

    @Test
    fun replyQuotesTheMessageAndIsSentWithIt() {
        val chat = openChat()
        // Adapter position 1 holds m2; a long click on its text quotes it in the reply bar.
        val row = chat.binding.rvChat.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<TextView>(R.id.text)!!.performLongClick()
        val reply = chat.binding.toolbarChat.rlReply
        assertEquals(View.VISIBLE, reply.flReplyMessageContainer.visibility)
        assertEquals("Hi Asha", reply.tvReplyMessage.text.toString())

        chat.binding.toolbarChat.etMessage.setText("Yes, since Monday")
        chat.binding.toolbarChat.imgSendMessage.performClick()
        val sent = socket.last("send-message")
        // The reply carries the quoted id plus the quoted message as a JSON string, and the reply
        // bar hides after sending.
        assertEquals("m2", sent.getString("replyTo"))
        assertEquals("Hi Asha", JSONObject(sent.getString("replyMessage")).getString("content"))
        assertEquals(View.GONE, reply.flReplyMessageContainer.visibility)
    }

    @Test
    fun closingAsksForTheRatingSendsItAndGoesHome() {
        val chat = openChat()
        // close-ticket names the ticket, and a ticket-updated reply with rating-pending opens the
        // thanks sheet under TAG_THANKS.
        chat.binding.btnCloseTicket.performClick()
        assertEquals("t1", socket.last("close-ticket").getString("ticketId"))
        answer("ticket-updated", JSONObject().put("status", 1).put("ticket", ticket("rating-pending")))
        val sheet = chat.supportFragmentManager.findFragmentByTag(SupportChatActivity.TAG_THANKS) as DialogThanksForSupport
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rv_support)!!
        // Laid out so that adapter position 4 has a view.
        layout(rows)
        // Position 4 is the fifth option and is sent as rating 5.
        rows.findViewHolderForAdapterPosition(4)!!.itemView.findViewById<View>(R.id.container)!!.performClick()
        sheet.requireView().findViewById<View>(R.id.btn_submit)!!.performClick()
        assertEquals(5, socket.last("submit-rating").getInt("rating"))
        // A closed ticket in the rating reply finishes the chat and starts DashboardActivity.
        answer("submit-rating", JSONObject().put("status", 1).put("ticket", ticket("closed")))
        assertTrue(chat.isFinishing)
        assertEquals("com.evveza.ui.activity.dashboard.DashboardActivity", shadowOf(chat).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickedImageIsPreviewedAndSent() {
        val chat = openChat()
        // Attach opens the media sheet; idling commits it so it can be found by tag.
        chat.binding.toolbarChat.imgAttach.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = chat.supportFragmentManager.findFragmentByTag("tagChooseMedia")!!
        val sources = sheet.requireView().findViewById<RecyclerView>(R.id.rv_media)!!
        layout(sources)
        sources.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container)!!.performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals("image/*", pick.intent.type)

        // A picked URI is not sent at once: it opens MediaPreviewActivity for a result.
        shadowOf(chat).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("file:///sdcard/photo.png")))
        val open = shadowOf(chat).nextStartedActivityForResult
        assertEquals(MediaPreviewActivity::class.java.name, open.intent.component!!.className)
        // The preview is built from the same intent, and pressing send finishes it with a result.
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, open.intent).setup().get()
        preview.findViewById<TextView>(R.id.et_message)!!.text = "My receipt"
        preview.findViewById<View>(R.id.img_send_message)!!.performClick()
        assertTrue(preview.isFinishing)

        // Feeding that result back to the chat emits an image message (type 2) carrying the picked
        // URI and the typed caption.
        shadowOf(chat).receiveResult(open.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        val sent = socket.last("send-message")
        assertEquals(2, sent.getInt("messageType"))
        assertEquals("file:///sdcard/photo.png", sent.getString("attachmentUrl"))
        assertEquals("My receipt", sent.getString("caption"))
    }

    @Test
    fun mediaOfAMessageOpensFullScreen() {
        val chat = openChat()
        // Parsed with Gson into the chat's message model, as type 2 with an image URL.
        val image = Gson().fromJson(message("m9", "", "agent", "2026-12-14T09:02:00.000Z").put("messageType", 2)
            .put("attachmentUrl", "http://127.0.0.1:1/a.png").toString(), com.evveza.model.support.MessageSupportModelNew::class.java)
        // An attachment click opens MediaViewActivity, which for this image shows the zoom view
        // and hides the video container.
        chat.onAttachmentClick(image)
        val started = shadowOf(chat).nextStartedActivity
        assertEquals(MediaViewActivity::class.java.name, started.component!!.className)
        val view = Robolectric.buildActivity(MediaViewActivity::class.java, started).setup().get()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.zoom_image)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.video_container)!!.visibility)
    }

    @Test
    fun supportTopicsRefreshOnBroadcastAndOpenTheChat() {
        val topic = JSONObject().put("name", "Withdraw").put("key", "withdraw").put("description", "")
        // Topics are served from get-all-topics under docs.
        http.answers["api/get-all-topics"] = ok(JSONObject().put("docs", list(topic)))
        val fragment = FragmentSupport()
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it before the wait.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        http.waitFor { fragment.channelList.size == 1 }
        assertEquals("Hello Asha Rao!", fragment.binding.tvGreeting.text.toString())

        // After the stored user info changes, the SUPPORT broadcast must refresh the greeting with
        // the new name; the LANGUAGE broadcast resets the message text from resources.
        putValue(host, KEY_USER_INFO, JSONObject().put("userName", "Asha Devi").put("id", "u1").toString())
        LocalBroadcastManager.getInstance(host).sendBroadcast(Intent(BroadcastActions.actionName(BroadcastActions.SUPPORT)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hello Asha Devi!", fragment.binding.tvGreeting.text.toString())
        LocalBroadcastManager.getInstance(host).sendBroadcast(Intent(BroadcastActions.actionName(BroadcastActions.LANGUAGE)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.message_chat_support), fragment.binding.tvMessage.text.toString())

        layout(fragment.binding.rvSupportChannels)
        // Clicking a topic starts the chat with the topic serialized as JSON under
        // KEY_SUPPORT_TOPIC, so its key reads back as withdraw.
        fragment.binding.rvSupportChannels.getChildAt(0).findViewById<View>(R.id.click_area)!!.performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(SupportChatActivity::class.java.name, started.component!!.className)
        assertEquals("withdraw", JSONObject(started.getStringExtra(SupportChatActivity.KEY_SUPPORT_TOPIC)!!).getString("key"))
    }

    @Test
    fun chatTabListsItsUsers() {
        val fragment = FragmentChat()
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // No answer is registered for this screen, yet the chat tab's adapter must hold nine
        // users, one of them shown by name.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        layout(fragment.binding.rvChatUsers)
        assertEquals(9, fragment.binding.rvChatUsers.adapter!!.itemCount)
        assertTrue(texts(fragment.binding.rvChatUsers).contains("Brooklyn Simmons"))
    }
}
