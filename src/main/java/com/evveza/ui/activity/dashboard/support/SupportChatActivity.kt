/*
 * onCreate wires the views, and connectSocket registers one ChatSocketListener per event and then
 * asks for the open ticket. Every server answer comes back through those listeners to an on-method
 * on the main thread, which updates ticket, messages and the paging fields. ChatAdapter reads the
 * same messages list, so every change is followed by a notify. The ticket field gates all sends:
 * messages, media, page requests and closing return early until a ticket is known. onDestroy
 * detaches exactly the listeners added here.
 */
package com.evveza.ui.activity.dashboard.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import bi.BidInfo
import com.evveza.model.home.bottomMenu.support.ChatMediaModel
import com.evveza.model.support.MediaPreviewModel
import com.evveza.ui.dialog.support.DialogChatChooseMediaView
import com.google.gson.reflect.TypeToken
import types.ChatMediaType
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.common.chat.ChatSocketResType
import com.evveza.healper.chat.ReplayLayoutManagement
import com.evveza.model.support.MessageSupportModelNew
import com.evveza.model.support.SocketModelObjectWrapper
import com.evveza.model.support.SupportChannelModel
import com.evveza.model.support.createTicket.CreateTicketModel
import com.evveza.model.support.messageHistory.TicketMessagesDataModel
import com.evveza.ui.adapter.support.ChatAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.support.DialogThanksForSupport
import com.google.gson.Gson
import databinding.ActivitySupportChatBinding
import io.socket.client.Socket
import io.socket.emitter.Emitter
import mc.ChatCallback
import org.json.JSONObject
import rg.Logger
import socket.ChatSocketManager
import utils.AppUtils
import wg.showMessage

/**
 * The support chat, opened from the dashboard (its open ticket, a support notification) or from a
 * support topic ("KEY_SUPPORT_TOPIC"), with "keyAppNavigation" telling from where. Over the chat
 * socket it finds the user's open ticket (or creates one for the topic), shows its messages (page
 * 1 the newest; older pages load when the list is scrolled to its top), sends text messages and
 * replies and picked media (through the media sheet and the preview), and closes the ticket with a
 * rating.
 */
class SupportChatActivity : BaseActivity(), ChatCallback {

    lateinit var binding: ActivitySupportChatBinding

    /** Where the screen was opened from (3 a notification, 4 the support menu), 0 when not given. */
    var appNavigationId = 0

    /** The topic chosen on the support page; a new ticket is made for it when none is open. */
    var topic: SupportChannelModel? = null
    /**
     * Set only from server answers (an open, created or updated ticket); null until then.
     */
    var ticket: CreateTicketModel? = null

    /** The messages shown, oldest first. */
    val messages = ArrayList<MessageSupportModelNew>()
    /**
     * Holds the messages list itself, so every change to that list must be followed by a notify
     * call.
     */
    lateinit var chatAdapter: ChatAdapter

    /** The last page of history loaded and how many pages there are. */
    var currentPage = 1
    /**
     * Starts at 1, so no older page is requested until an answer's pagination shows there are
     * more.
     */
    var totalPages = 1
    /**
     * Set when a page is requested and cleared by any get-ticket-messages answer; it stops the
     * many onScrolled calls at the top from requesting the same page again.
     */
    var isLoadingPage = false

    /** The message being replied to and its JSON, sent with the reply. */
    var replyMessage: MessageSupportModelNew? = null
    /**
     * Whatever manageReplayLayout returned for the current replyMessage.
     */
    private var replyJson = ""
    private val replayLayoutManagement = ReplayLayoutManagement()

    private val logTag = "tagSupportChat"
    private val gson = Gson()

    /** Each chat event with the listener this screen gives it (removed again in onDestroy). */
    private val socketListeners = linkedMapOf<String, Emitter.Listener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appNavigationId = intent.getIntExtra("keyAppNavigation", 0)
        // Read before connectSocket because onOpenTicket needs it to create a ticket; without it,
        // no ticket is created when none is open.
        intent.getStringExtra(KEY_SUPPORT_TOPIC)?.let {
            topic = gson.fromJson(it, SupportChannelModel::class.java)
        }
        binding.toolbar.title.text = getString(R.string.title_support_chat)
        binding.toolbar.backButton.setOnClickListener { finish() }

        // This activity is also the ChatCallback for long presses and attachment taps.
        chatAdapter = ChatAdapter(this, messages, this)
        binding.rvChat.layoutManager = LinearLayoutManager(this)
        binding.rvChat.adapter = chatAdapter
        binding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lm = recyclerView.layoutManager as LinearLayoutManager
                // dy < 0 is an upward scroll; at the first row the next older page is requested.
                if (dy < 0 && lm.findFirstVisibleItemPosition() == 0) loadOlderMessages()
            }
        })

        binding.toolbarChat.imgSendMessage.setOnClickListener { sendMessage() }
        binding.toolbarChat.rlReply.imgCloseReply.setOnClickListener { showReply(null) }
        binding.btnCloseTicket.setOnClickListener { closeTicket() }
        binding.toolbarChat.imgAttach.setOnClickListener { chooseMedia() }

        connectSocket()
    }

    private fun connectSocket() {
        // The socket is set up with the user's chat token before any listener is attached.
        ChatSocketManager.init(AppUtils.getChatToken(this))
        // Kept in the map so onDestroy can detach these same instances.
        socketListeners[EVENT_GET_OPEN_TICKET] = ChatSocketListener(this, 0)
        socketListeners[EVENT_CREATE_TICKET] = ChatSocketListener(this, 1)
        socketListeners[EVENT_GET_TICKET_MESSAGES] = ChatSocketListener(this, 2)
        socketListeners[EVENT_RECEIVE_MESSAGE] = ChatSocketListener(this, 3)
        socketListeners[EVENT_TICKET_UPDATED] = ChatSocketListener(this, 4)
        socketListeners[EVENT_SUBMIT_RATING] = ChatSocketListener(this, 5)
        // With no socket nothing is attached, and emitChat below returns without sending.
        socketListeners.forEach { (event, listener) -> ChatSocketManager.socket?.on(event, listener) }
        // An empty payload asks for the user's open ticket.
        emitChat(EVENT_GET_OPEN_TICKET, JSONObject())
    }

    /** Sends [event] now when connected, else once the socket connects. */
    fun emitChat(event: String, payload: JSONObject) {
        // With no socket the event is dropped.
        val socket: Socket = ChatSocketManager.socket ?: return
        Logger.log(logTag, "emit $event $payload")
        if (socket.connected()) {
            socket.emit(event, payload)
        } else {
            ChatSocketManager.reconnect { ChatSocketManager.socket?.emit(event, payload) }
        }
    }

    /** get-open-ticket: an open ticket is shown, one waiting for its rating asks for it, else one is made for the topic. */
    fun onOpenTicket(payload: String) {
        // The ticket is looked for in ticket first, then in data.
        val wrapper: SocketModelObjectWrapper<CreateTicketModel>? = gson.fromJson(payload, ChatSocketResType.createAndOpenTicket())
        val found = wrapper?.ticket ?: wrapper?.data
        // Status is compared ignoring case. In every other case, including no ticket or a closed
        // one, a ticket is created only when a topic was given; otherwise nothing is shown.
        when {
            found != null && found.status.equals("open", ignoreCase = true) -> showTicket(found)
            found != null && found.status.equals("rating-pending", ignoreCase = true) -> {
                // Stored before the dialog opens so the rating carries its ticketId.
                ticket = found
                showRatingDialog()
            }
            topic != null -> createTicket()
        }
    }

    private fun createTicket() {
        val chosen = topic ?: return
        // A null description is sent as an empty string.
        val body = JSONObject()
            .put("subject", chosen.name)
            .put("description", chosen.description ?: "")
            .put("topicKey", chosen.key)
        emitChat(EVENT_CREATE_TICKET, body)
    }

    /** create-ticket: the new ticket is shown; a refusal shows the server's message. */
    fun onTicketCreated(payload: String) {
        val wrapper: SocketModelObjectWrapper<MessageSupportModelNew>? = gson.fromJson(payload, ChatSocketResType.createTicket())
        val created = wrapper?.ticket
        // Needs both status 1 and a ticket in the answer; status 1 without a ticket still shows
        // the message.
        if (wrapper?.status == 1 && created != null) {
            showTicket(created)
        } else {
            showMessage(wrapper?.message ?: "")
        }
    }

    private fun showTicket(openTicket: CreateTicketModel) {
        // Set before requestMessages, which returns early when there is no ticket.
        ticket = openTicket
        binding.tvTicketSubject.text = openTicket.subject
        // Always page 1, which restarts paging from the newest messages.
        requestMessages(1)
    }

    private fun requestMessages(page: Int) {
        val id = ticket?.ticketId ?: return
        // Set before emitting; only an answer clears it.
        isLoadingPage = true
        emitChat(EVENT_GET_TICKET_MESSAGES, JSONObject().put("ticketId", id).put("page", page).put("limit", PAGE_LIMIT))
    }

    /** Asks for the next older page, when there is one and none is loading. */
    fun loadOlderMessages() {
        // With page 1 of 3 loaded this requests page 2; at page 3 of 3 it does nothing.
        if (isLoadingPage || currentPage >= totalPages) return
        requestMessages(currentPage + 1)
    }

    /** get-ticket-messages: page 1 replaces the list (and shows its end), older pages go on top. */
    fun onTicketMessages(payload: String) {
        // Cleared first, so even an unusable answer unblocks paging.
        isLoadingPage = false
        val wrapper: SocketModelObjectWrapper<TicketMessagesDataModel>? = gson.fromJson(payload, ChatSocketResType.getTicketMessages())
        val data = wrapper?.data ?: return
        if (wrapper.status != 1) return
        // With no pagination the answer is treated as page 1, so the list is replaced, and
        // totalPages keeps its value.
        val page = data.pagination?.page ?: 1
        data.pagination?.let { totalPages = it.totalPages }
        currentPage = page
        // Ids already shown; only older pages are filtered by them.
        val known = messages.map { it.messageId }.toHashSet()
        val fresh = data.messagesHistory.filter { it.messageId !in known }
        if (page <= 1) {
            messages.clear()
            // Page 1 uses every message of the answer, not the filtered ones.
            messages.addAll(data.messagesHistory)
            chatAdapter.notifyDataSetChanged()
            scrollToEnd()
        } else {
            // Older rows go on top in the order received; for example, 20 rows of which 2 are
            // already shown insert 18 rows at positions 0 to 17.
            messages.addAll(0, fresh)
            chatAdapter.notifyItemRangeInserted(0, fresh.size)
        }
    }

    /** receive-message: a message of this ticket goes at the end (a known one is updated in place). */
    fun onReceiveMessage(payload: String) {
        // Uses the same wrapper type as create-ticket; the message sits in data.
        val wrapper: SocketModelObjectWrapper<MessageSupportModelNew>? = gson.fromJson(payload, ChatSocketResType.createTicket())
        val message = wrapper?.data ?: return
        // A refused message shows the server's text and is not added.
        if (wrapper.status != 1) {
            showMessage(wrapper.message)
            return
        }
        // With no ticket yet every message is taken; once there is one, messages of other tickets
        // are ignored.
        if (ticket != null && message.ticketId != ticket?.ticketId) return
        // A message with a known id replaces its row instead of being added twice.
        val index = messages.indexOfFirst { it.messageId == message.messageId }
        if (index >= 0) {
            messages[index] = message
            chatAdapter.notifyItemChanged(index)
        } else {
            messages.add(message)
            chatAdapter.notifyItemInserted(messages.size - 1)
            // Only new messages scroll the list to the end.
            scrollToEnd()
        }
    }

    private fun scrollToEnd() {
        if (messages.isNotEmpty()) binding.rvChat.scrollToPosition(messages.size - 1)
    }

    /** Sends the typed text (with the quoted message when replying); an empty text is not sent. */
    fun sendMessage() {
        // Trimmed, so a text of only spaces counts as empty.
        val text = binding.toolbarChat.etMessage.text?.toString()?.trim().orEmpty()
        // Without a ticket or a text nothing is sent, and the field keeps its text.
        val id = ticket?.ticketId ?: return
        if (text.isEmpty()) return
        val body = JSONObject()
            .put("ticketId", id)
            .put("content", text)
            .put("messageType", 1)
        replyMessage?.let {
            body.put("replyTo", it.messageId)
            body.put("replyMessage", replyJson)
        }
        emitChat(EVENT_SEND_MESSAGE, body)
        binding.toolbarChat.etMessage.setText("")
        // The field and the reply are cleared at once, even when the send waits for the socket to
        // connect.
        showReply(null)
    }

    /** Picks an image or a video from the device (the media sheet's choice) for the preview. */
    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) openMediaPreview(uri)
    }

    /** The preview's send: each picked file is sent as a message with its caption. */
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val json = result.data?.getStringExtra(KEY_MEDIA_FILE_SELECTED)
        // Only an OK result carrying the list extra sends anything; a cancelled preview sends
        // nothing.
        if (result.resultCode == Activity.RESULT_OK && json != null) {
            val picked: List<MediaPreviewModel> = gson.fromJson(json, object : TypeToken<ArrayList<MediaPreviewModel>>() {}.type)
            // Each file is sent as its own send-message event.
            picked.forEach { sendMedia(it) }
        }
    }

    /** Shows the media sheet; camera and gallery pick an image, video a video. */
    fun chooseMedia() {
        DialogChatChooseMediaView(callBack = object : BidInfo {
            override fun onBidInfo() {}
            override fun onOptionChosen(value: Any?, type: Any?) {
                // A value that is not a ChatMediaModel, or any other media type, does nothing.
                when ((value as? ChatMediaModel)?.mediaType) {
                    ChatMediaType.MEDIA_CAMERA, ChatMediaType.MEDIA_GALLERY -> pickMediaLauncher.launch("image/*")
                    ChatMediaType.MEDIA_VIDEO -> pickMediaLauncher.launch("video/*")
                    // The audio option picks an audio file.
                    ChatMediaType.MEDIA_AUDIO -> pickMediaLauncher.launch("audio/*")
                    else -> {}
                }
            }
        }).show(supportFragmentManager, "tagChooseMedia")
    }

    /** Opens the preview of the picked file, with the typed text as its caption. */
    fun openMediaPreview(uri: Uri) {
        // A null type becomes empty; "video/mp4" gives 3, "audio/mpeg" gives 5, and an image or
        // unknown type gives 2.
        val type = contentResolver.getType(uri).orEmpty()
        val mediaType = when {
            type.startsWith("video") -> 3
            type.startsWith("audio") -> 5
            else -> 2
        }
        // The name is the URI's last segment and filePath is its string form; the caption starts
        // empty.
        val media = MediaPreviewModel(uri.lastPathSegment ?: "", "", mediaType, filePath = uri.toString())
        val intent = Intent(this, MediaPreviewActivity::class.java)
            .putExtra(KEY_MEDIA_FILE_SELECTED, gson.toJson(arrayListOf(media)))
            .putExtra("KEY_CHAT_CAPTION", binding.toolbarChat.etMessage.text?.toString().orEmpty())
        previewLauncher.launch(intent)
    }

    /** Sends one picked file: its path as the attachment, its kind as the message type, its caption. */
    fun sendMedia(media: MediaPreviewModel) {
        // Without a ticket the file is not sent.
        val id = ticket?.ticketId ?: return
        // attachmentUrl carries filePath as the preview returned it.
        val body = JSONObject()
            .put("ticketId", id)
            .put("content", "")
            .put("caption", media.caption)
            .put("messageType", media.mediaType)
            .put("attachmentUrl", media.filePath)
            .put("attachmentName", media.fileName)
        emitChat(EVENT_SEND_MESSAGE, body)
        // The typed text served as the caption, so it is cleared.
        binding.toolbarChat.etMessage.setText("")
    }

    /** Quotes [message] above the input (null: no reply). */
    fun showReply(message: MessageSupportModelNew?) {
        replyMessage = message
        replyJson = replayLayoutManagement.manageReplayLayout(this, binding.toolbarChat.rlReply, message)
    }

    /**
     * A long press starts a reply to that message.
     */
    override fun onMessageLongClick(message: MessageSupportModelNew) = showReply(message)

    /** Opens the message's image or video full screen. */
    override fun onAttachmentClick(message: MessageSupportModelNew) {
        val intent = Intent(this, MediaViewActivity::class.java)
        // The whole message is passed as JSON under KEY_CHAT_MESSAGE.
        intent.putExtra("KEY_CHAT_MESSAGE", gson.toJson(message))
        startActivity(intent)
    }

    /** Asks the server to close the ticket; it answers with ticket-updated (rating pending). */
    fun closeTicket() {
        val id = ticket?.ticketId ?: return
        // Without a ticket nothing is sent.
        emitChat(EVENT_CLOSE_TICKET, JSONObject().put("ticketId", id))
    }

    /** ticket-updated: a ticket waiting for its rating asks for it; a closed one returns home. */
    fun onTicketUpdated(payload: String) {
        val wrapper: SocketModelObjectWrapper<CreateTicketModel>? = gson.fromJson(payload, ChatSocketResType.createAndOpenTicket())
        // An answer with nothing in ticket or data is ignored.
        val updated = wrapper?.ticket ?: wrapper?.data ?: return
        // While a ticket is shown, updates to other tickets are ignored.
        if (ticket != null && updated.ticketId != ticket?.ticketId) return
        // Stored whatever its status, so later sends use it.
        ticket = updated
        when {
            updated.status.equals("rating-pending", ignoreCase = true) -> showRatingDialog()
            updated.status.equals("closed", ignoreCase = true) -> redirectToDashboard()
        }
    }

    fun showRatingDialog() {
        // Both get-open-ticket and ticket-updated can ask for the dialog; the tag lookup keeps a
        // second one from stacking.
        if (supportFragmentManager.findFragmentByTag(TAG_THANKS) != null) return
        val dialog = DialogThanksForSupport()
        dialog.arguments = Bundle().apply { putBoolean(DialogThanksForSupport.IS_CHAT_CLOSED, true) }
        // ticketId is sent only when a ticket is known.
        dialog.onRatingSubmitted = { rating ->
            val body = JSONObject().put("rating", rating)
            ticket?.ticketId?.let { body.put("ticketId", it) }
            emitChat(EVENT_SUBMIT_RATING, body)
        }
        dialog.show(supportFragmentManager, TAG_THANKS)
    }

    /** submit-rating: once the rating is taken the ticket is closed and the user goes home. */
    fun onRatingSubmitted(payload: String) {
        val wrapper: SocketModelObjectWrapper<CreateTicketModel>? = gson.fromJson(payload, ChatSocketResType.createAndOpenTicket())
        if (wrapper?.status == 1) {
            // RESULT_OK tells a caller waiting for a result that the chat ended with a rating.
            setResult(Activity.RESULT_OK)
            redirectToDashboard()
        } else {
            showMessage(wrapper?.message ?: "")
        }
    }

    override fun onDestroy() {
        // Only this screen's listeners are removed, so other listeners on the shared socket stay.
        socketListeners.forEach { (event, listener) -> ChatSocketManager.socket?.off(event, listener) }
        super.onDestroy()
    }

    companion object {
        /** The bar heights every voice note row draws (shared with [ChatAdapter]). */
        var visualizerBuffer = IntArray(60)

        const val KEY_SUPPORT_TOPIC = "KEY_SUPPORT_TOPIC"
        const val KEY_MEDIA_FILE_SELECTED = "KEY_MEDIA_FILE_SELECTED"
        /**
         * Messages per page requested in get-ticket-messages.
         */
        const val PAGE_LIMIT = 20
        /**
         * Also the lookup tag that stops a second rating dialog from opening.
         */
        const val TAG_THANKS = "tagThanksForSupport"

        const val EVENT_GET_OPEN_TICKET = "get-open-ticket"
        const val EVENT_CREATE_TICKET = "create-ticket"
        const val EVENT_GET_TICKET_MESSAGES = "get-ticket-messages"
        /**
         * The only event sent without a listener of its own here.
         */
        const val EVENT_SEND_MESSAGE = "send-message"
        const val EVENT_RECEIVE_MESSAGE = "receive-message"
        const val EVENT_CLOSE_TICKET = "close-ticket"
        const val EVENT_TICKET_UPDATED = "ticket-updated"
        const val EVENT_SUBMIT_RATING = "submit-rating"

        /** Opens the chat for [topic] (from the support page, navigation id 4). */
        fun start(activity: Activity, topic: SupportChannelModel?) {
            val intent = Intent(activity, SupportChatActivity::class.java)
            // 4 marks the support page as the source.
            intent.putExtra("keyAppNavigation", 4)
            // The topic travels as JSON and is parsed back in onCreate; a null topic adds no
            // extra.
            topic?.let { intent.putExtra(KEY_SUPPORT_TOPIC, Gson().toJson(it)) }
            activity.startActivity(intent)
        }
    }
}
