/*
 * Binds a list of support-chat messages into a RecyclerView, choosing one of twelve row layouts
 * from the message type and from whether the message's sender id equals the id from
 * ViewUtils.getUserId. getItemViewType produces a type code, onCreateViewHolder inflates the
 * matching generated binding into an inner holder, and onBindViewHolder passes that holder's
 * included sub-bindings to the bind helpers, each of which reads messages[position] again. Colors,
 * drawables and the user id are resolved once at construction. A single random waveform is built
 * in init and stored in SupportChatActivity.visualizerBuffer, and every voice row reuses it. Audio
 * and voice rows read their playback position from the shared VoiceMediaHolder and
 * VoicePlayerHolder players each time they are bound.
 */
package com.evveza.ui.adapter.support

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import cb.DeliveryStatus
import cb.MessageType

import cf.AttachmentClickListener
import cf.MediaPlayClickListener
import cf.MessageLongClickListener

import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.support.MessageSupportModelNew
import com.evveza.ui.activity.dashboard.support.SupportChatActivity
import com.evveza.views.audio.WaveformSeekBar

import fi.RandomSource
import fi.SeededRandom

import ki.StringUtils

import mc.ChatCallback

import nb.TextHelper

import databinding.AudioTypeBinding
import databinding.CenterDateBinding
import databinding.ChatStatusBinding
import databinding.ChatTextBinding
import databinding.DocumentTypeBinding
import databinding.ImageTypeBinding
import databinding.ItemChatAudioReceiverBinding
import databinding.ItemChatAudioSenderBinding
import databinding.ItemChatDocumentReceiverBinding
import databinding.ItemChatDocumentSenderBinding
import databinding.ItemChatImageReceiverBinding
import databinding.ItemChatImageSenderBinding
import databinding.ItemChatTextReceiverBinding
import databinding.ItemChatTextSenderBinding
import databinding.ItemChatVideoReceiverBinding
import databinding.ItemChatVideoSenderBinding
import databinding.ItemChatVoiceReceiverBinding
import databinding.ItemChatVoiceSenderBinding
import databinding.ProfilePicBinding
import databinding.UploadPercentBinding
import databinding.VideoTypeBinding
import databinding.VoiceTypeBinding

import da.DateUtils

import ib.ImageLoaderHelper

import helper.UserInfoHelper

import rg.Logger

import t2.ColorResolver

import vb.FileSizeFormatter

import yb.VoiceMediaHolder
import yb.VoicePlayerHolder

import k0.ViewUtils

import aa.MessageContentHelper

/**
 * Every bind helper indexes messages by adapter position, so the list must not change size or
 * order without the matching notify call. Otherwise an index can point past the end or at a
 * different message. The adapter only reads the list and never modifies it.
 */
class ChatAdapter(val activity: Activity, val messages: List<MessageSupportModelNew>, val callBack: ChatCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Resolved once at construction, so an existing adapter does not pick up a later theme or
     * configuration change. This color and senderTextColor resolve the same resource, so both
     * sides share one text color.
     */
    val receiverTextColor: Int = ColorResolver.getColor(activity, R.color.chat_message_sender_receiver)
    val senderTextColor: Int = ColorResolver.getColor(activity, R.color.chat_message_sender_receiver)

    val senderBubbleColor: Int = ColorResolver.getColor(activity, R.color.primary_color)
    /**
     * These are drawable resource ids, not colors, because they are passed to
     * setBackgroundResource. receiverBubble also backs receiver voice containers, audio rows and
     * document rows, not only text bubbles.
     */
    val receiverBubble: Int = R.drawable.bg_chat_type_text_chat_receivers

    val receiverVoiceBackground: Int = R.drawable.bg_voice_msg_receiver

    val senderBubble: Int = R.drawable.bg_chat_type_text_sender
    val senderVoiceBackground: Int = R.drawable.bg_voice_msg_sender

    val receiverProfileBackground: Int = R.drawable.bg_chat_user_profile_name_receiver
    val senderProfileBackground: Int = R.drawable.bg_chat_user_profile_name_sender

    /**
     * bindProfilePic uses the two name colors. greyColor is used only for the track of the
     * sender-side audio seek bar, and linkColor only for link spans in text rows.
     */
    val receiverNameColor: Int = ColorResolver.getColor(activity, R.color.black)
    val greyColor: Int = ColorResolver.getColor(activity, R.color.black_grey)
    val senderNameColor: Int = ColorResolver.getColor(activity, R.color.chat_message_sender_receiver)
    val linkColor: Int = ColorResolver.getColor(activity, R.color.chat_link_color)

    /**
     * Compared with each message's sender.chatPanelUserId through StringUtils.equalsSafe to decide
     * which side a row belongs to. The check is made both in getItemViewType, where it picks the
     * layout, and in bindProfilePic, where it picks the name styling.
     */
    val userId: String = ViewUtils.getUserId(activity)

    /**
     * Formats attachment sizes. In the bind helpers the result is written to the log, and only
     * bindAudio displays it, as the label fallback when a file has no name.
     */
    val fileSizeFormatter = FileSizeFormatter()
    /**
     * These are two separate shared players. bindVoiceMessage reads its position from
     * voicePlayerHolder's mediaPlayer, and bindAudio reads from voiceMediaHolder's, so voice rows
     * and audio rows track different players.
     */
    val voicePlayerHolder = VoicePlayerHolder
    val voiceMediaHolder = VoiceMediaHolder
    /**
     * Bar heights for the voice waveform. init replaces this array with the shared buffer before
     * any row is bound, so these 60 zeros are never drawn.
     */
    var waveform = IntArray(60)
    init {
        // The 64-bit clock value is split into its low and high 32 bits to seed the generator. For
        // example, the seed 0x0000019000000001 gives the pair 1 and 400. Adapters created in
        // different milliseconds therefore get different waveforms.
        val seed = System.currentTimeMillis()
        val random: RandomSource = SeededRandom(seed.toInt(), (seed shr 32).toInt())

        // Random bar heights shared by every voice message waveform
        val visualizerBuffer = IntArray(60)
        var maxValue = 0
        for (i in 0 until 60) {
            // Each bar is the value returned by nextInt(0, 60), shifted up by 5, so a draw of 0
            // still gives a bar of height 5.
            val value: Int = random.nextInt(0, 60) + 5
            if (value > maxValue) maxValue = value
            visualizerBuffer[i] = value
            // The static is pointed at the same array on every pass, so after the loop it holds
            // the fully filled buffer. Every reader of SupportChatActivity.visualizerBuffer sees
            // these heights until another adapter replaces them.
            SupportChatActivity.visualizerBuffer = visualizerBuffer
        }
        // The waveform is read back from the static rather than from the local array. At this
        // point both refer to the array just built, and every voice row of this adapter then draws
        // those same bars.
        waveform = SupportChatActivity.visualizerBuffer

    }

    override fun getItemCount(): Int = this.messages.size

    /**
     * Finds the MessageType whose viewType equals the stored messageType, falling back to
     * CHAT_WELCOME when none matches. When the sender id differs from userId, the code is
     * multiplied by 1000, so an image from the other party turns 2 into 2000. A code of 0 stays 0
     * for either side. A null sender gives a null id, and the side then depends on how equalsSafe
     * treats null.
     */
    override fun getItemViewType(position: Int): Int {
        val msgType = messages[position].messageType
        val sender = messages[position].sender
        val userId= sender?.chatPanelUserId
        val contentType = MessageType.types.firstOrNull { it.viewType == msgType } ?: MessageType.CHAT_WELCOME
        var viewType = contentType.viewType
        if (!StringUtils.equalsSafe(userId, this.userId) && viewType != 0) {
            viewType *= 1000
        }

        return viewType }

    /**
     * Dispatches on the holder class that onCreateViewHolder created, passing isSender true for
     * the current user's layouts and false for the other party's. Text, image, video, audio and
     * voice rows also get the profile block and the status line. Document rows get only their body
     * and the date header. Only the sender image and sender video rows bind the upload percentage.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is TextViewSenderHolder -> {
                val msgBinding = holder.binding
                bindChatText(msgBinding.incChatText, position, true)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, true)
                bindCenterDate(msgBinding.incCenterDate, position)

            }

            is TextViewReceiverHolder -> {
                val msgBinding = holder.binding
                bindChatText(msgBinding.incChatText, position, false)

                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)

            }


            is ImageViewSenderHolder -> {
                val msgBinding = holder.binding
                bindImage(msgBinding.incTypeImage, position, true)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, true)
                bindUploadPercent(msgBinding.incPercent, position)
                bindCenterDate(msgBinding.incCenterDate, position)


            }

            is ImageViewReceiverHolder -> {
                val msgBinding = holder.binding
                bindImage(msgBinding.incTypeImage, position, false)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)


            }

            is VideoViewSenderHolder -> {
                val msgBinding = holder.binding
                bindVideo(msgBinding.incTypeVideo, position, true)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, true)
                bindUploadPercent(msgBinding.incPercent, position)
                bindCenterDate(msgBinding.incCenterDate, position)


            }

            is VideoViewReceiverHolder -> {
                val msgBinding = holder.binding
                bindVideo(msgBinding.incTypeVideo, position, false)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)


            }

            is DocumentSenderHolder -> {
                val msgBinding = holder.binding
                bindDocument(msgBinding.incTypeDocument, position, true)
                bindCenterDate(msgBinding.incCenterDate, position)
            }

            is DocumentReceiverHolder -> {
                val msgBinding = holder.binding
                bindDocument(msgBinding.incTypeDocument, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)

            }
            is VoiceMessageSenderHolder -> {
                val msgBinding = holder.binding
                val vm = msgBinding.incTypeVoiceMessage
                // The waveform shape and a zero progress are applied before bindVoiceMessage runs.
                // That method may then move the progress if this message is flagged as playing, so
                // reversing the order would wipe the live position.
                vm.waveform.setWaveform(waveform, true)
                vm.waveform.setProgressInPercentage(0f)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, true)
                bindVoiceMessage(msgBinding.incTypeVoiceMessage, position, true)
                bindCenterDate(msgBinding.incCenterDate, position)
            }

            is VoiceMessageReceiverHolder -> {
                val msgBinding = holder.binding
                val vm = msgBinding.incTypeVoiceMessage
                // Here the receiver's outer container takes the text-bubble drawable.
                // bindVoiceMessage separately sets the inner background view to the voice
                // drawable.
                vm.container.setBackgroundResource(receiverBubble)
                vm.waveform.setWaveform(waveform, true)
                vm.waveform.setProgressInPercentage(0f)

                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, false)
                bindVoiceMessage(msgBinding.incTypeVoiceMessage, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)
            }


            is AudioSenderHolder -> {
                val msgBinding = holder.binding
                bindAudio(msgBinding.incTypeAudio, position, true)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, true)
                bindCenterDate(msgBinding.incCenterDate, position)
            }

            is AudioReceiverHolder -> {
                val msgBinding = holder.binding
                bindAudio(msgBinding.incTypeAudio, position, false)
                bindProfilePic(msgBinding.incProfilePic, position)
                bindChatStatus(msgBinding.incChatStatus, position, false)
                bindCenterDate(msgBinding.incCenterDate, position)
            }
            }

        }

    /**
     * Shows the message content with side-specific bubble and text colors. LinkMovementMethod lets
     * clickable spans in the text respond to taps. A long press is routed to
     * MessageLongClickListener together with the adapter, this binding and the message.
     */
    fun bindChatText(
        binding: ChatTextBinding,
        position: Int,
        isSender: Boolean,
    ) {
        val message = messages[position]
        val textView : TextView = binding.text
        val bubble = binding.bubble

        textView.text = message.content
        if (isSender) {
            bubble.setBackgroundResource(senderBubble)
            textView.setTextColor(senderTextColor)
        } else {
            bubble.setBackgroundResource(receiverBubble)
            textView.setTextColor(receiverTextColor)
        }
        textView.setLinkTextColor(linkColor)
        textView.setMovementMethod(LinkMovementMethod.getInstance())
        textView.setOnLongClickListener(MessageLongClickListener(this, binding, message))
    }

    /**
     * Colors the waveform and the time labels by side, formats the duration in seconds as mm:ss
     * and wires up the play button. For example, 125 gives 02:05 and a null duration gives 00:00.
     * Only one of the two time labels is visible at a time: the total duration while idle, or the
     * running position while the message is flagged as playing.
     */
    fun bindVoiceMessage(binding: VoiceTypeBinding, position: Int, isSender: Boolean) {
        @SuppressLint("SetTextI18n")
            val message = messages[position]
            val waveform : WaveformSeekBar = binding.waveform

            if (isSender) {
                val color: Int = senderTextColor
                waveform.setWaveProgressColor(color)
                binding.duration.setTextColor(color)
                binding.currentTime.setTextColor(color)
                binding.background.setBackgroundResource(senderVoiceBackground)

            } else {
                val color: Int = receiverTextColor
                waveform.setWaveProgressColor(color)
                binding.duration.setTextColor(color)
                binding.currentTime.setTextColor(color)
                binding.background.setBackgroundResource(receiverVoiceBackground)



            }
            // The formatted size is only written to the log here and never shown in the row.
            val fileSize : Long? = message.attachmentSize
        val formattedSize: String = fileSizeFormatter.formatFileSize(fileSize)
        Logger.log("FileSize:- ",formattedSize)

            val duration : Int? = message.duration
            val durationInSeconds = duration ?: 0
            val minutes: Int = durationInSeconds / 60
            val seconds = durationInSeconds % 60
            // Minutes are not wrapped into hours, so a duration of 3700 seconds shows as 61:40.
            val timeFormatted: String = String.Companion.format("%02d:%02d",  minutes, seconds)

            val messageText: String? = MessageContentHelper.getMessageText(message)
            val safeMessageText = messageText ?: ""
            val durationTextView= binding.duration
            val currentTimeTextView = binding.currentTime
            val playBtn = binding.playButton

            durationTextView.text = timeFormatted
            currentTimeTextView.text = timeFormatted
            // Passes 1 as the last argument, where bindAudio passes 0 for otherwise similar
            // arguments.
            playBtn.setOnClickListener(MediaPlayClickListener(this, position, binding, safeMessageText, message, 1))


            // The flag belongs to the message, but the progress comes from the one shared player.
            // Every row whose flag is set therefore shows that player's position.
            if (message.isVoiceMessagePlay) {
                playBtn.setImageResource(R.drawable.ic_voice_msg_pause)
                val player = voicePlayerHolder.mediaPlayer
                val currentPosition = player?.currentPosition ?: 0
                // A null player gives 0 divided by 1, which is progress 0. A player at 15000 of
                // 60000 gives 0.25.
                val totalDuration = player?.duration ?: 1 // Avoid divide by zero

                // Set progress percentage (0.0 to 1.0)
                waveform.setProgressInPercentage(currentPosition.toFloat() / totalDuration)

                // Update time text
                currentTimeTextView.text = FileSizeFormatter.formatDuration(currentPosition)

                // Both visibilities are set explicitly in each branch because a recycled row keeps
                // whichever label it showed last.
                durationTextView.visibility = View.GONE
                currentTimeTextView.visibility = View.VISIBLE

            } else {
                playBtn.setImageResource(R.drawable.ic_voice_msg_play_arrow)
                waveform.setProgressInPercentage(0f)
                currentTimeTextView.text = timeFormatted
                durationTextView.visibility = View.VISIBLE
                currentTimeTextView.visibility = View.GONE
            }

        }


    /**
     * An empty caption hides the view. Otherwise the view is set VISIBLE explicitly, so a recycled
     * row that was hidden earlier shows it again. The text color is applied by side whether or not
     * the view is visible.
     */
    fun bindCaption(view: TextView, isSender: Boolean, message: MessageSupportModelNew) {
        val captionMessage: String? = message.caption
        val safeMessageText = TextHelper.valueOrDefault(captionMessage, "")
        if (TextUtils.isEmpty(safeMessageText)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = safeMessageText
        }
        if (isSender) {
            view.setTextColor(senderTextColor)

        } else {
            view.setTextColor(receiverTextColor)

        }

    }

        /**
         * Binds an audio attachment. It sets the bubble and seek-bar tints by side and shows a
         * divider only when there is a caption. The label shows the attachment name, or the
         * formatted size when the name is null or empty. The mm:ss duration comes from seconds,
         * the play state from voiceMediaHolder's player, and the caption is bound last through
         * bindCaption.
         */
        @SuppressLint("SetTextI18n")
        fun bindAudio(
            binding: AudioTypeBinding,
            position: Int,
            isSender: Boolean,
        ) {
            val message = messages[position]
            // Although named color, this holds senderTextColor. On the receiver side it tints the
            // seek bar's track, progress and thumb. The sender side only sets the track to
            // greyColor and keeps the layout's own progress and thumb tints, and it also uses this
            // value for the divider.
            val color: Int = senderTextColor
            val background : View = binding.background
            val seekBar : SeekBar = binding.seekBar

            if (isSender) {
                background.setBackgroundResource(senderBubble)
                seekBar.setProgressBackgroundTintList(
                    ColorStateList.valueOf(greyColor))
            } else {
                background.setBackgroundResource(receiverBubble)
                seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(color))
                seekBar.setProgressTintList(ColorStateList.valueOf(color))
                seekBar.setThumbTintList(ColorStateList.valueOf(color))
            }

        val captionMessage: String? = message.caption

        // A null or empty caption hides the divider, so an audio row without a caption shows no
        // separator above the missing caption.
        if (TextUtils.isEmpty(captionMessage)) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }

            if (isSender) {
                binding.divider.setBackgroundColor(color)

            } else {
                binding.divider.setBackgroundColor(receiverTextColor)

            }

            val fileSize : Long? = message.attachmentSize
            val formattedSize: String = fileSizeFormatter.formatFileSize(fileSize)
            Logger.log("FileSize:- ",  formattedSize)
            val attachmentName: String? = message.attachmentName
            val textAttName = binding.fileName
            // For example, a file with a null or empty name shows its formatted size as the label
            // instead.
            if (attachmentName.isNullOrEmpty()) {
                textAttName.text = (formattedSize)
            } else {
                textAttName.text = (attachmentName)

            }

            val duration : Int? = message.duration
            val durationInSeconds = duration ?: 0
            val minutes = durationInSeconds / 60
            val seconds = durationInSeconds % 60
            val timeFormatted: String = String.Companion.format("%02d:%02d", minutes, seconds)

            val messageText: String? = MessageContentHelper.getMessageText(message)
            val safeMessageText = messageText ?: ""
            val durationTextView = binding.duration
            val playButton = binding.playButton
            val currentTimeTextView = binding.currentTime


            durationTextView.text = timeFormatted
            currentTimeTextView.text = timeFormatted


            // Passes 0 as the last argument, where bindVoiceMessage passes 1.
            playButton.setOnClickListener(MediaPlayClickListener(this, position, binding, safeMessageText, message, 0))

            if (message.isVoiceMessagePlay) {
                playButton.setImageResource(R.drawable.ic_voice_msg_pause)

                val player = voiceMediaHolder.mediaPlayer
                val currentPos = player?.currentPosition ?: 0
                val totalDuration = player?.duration ?: 1 // Avoid divide by zero

                // Progress is a whole-number percentage. For example, 30000 of 120000 gives 0.25 ×
                // 100 = 25, and toInt truncates, so 999 of 1000 gives 99 rather than 100.
                val progress = (currentPos.toFloat() / totalDuration * 100).toInt()
                seekBar.progress = progress

                currentTimeTextView.text = FileSizeFormatter.formatDuration(currentPos)
                durationTextView.visibility = View.GONE

                currentTimeTextView.visibility = View.VISIBLE

            } else {
                playButton.setImageResource(R.drawable.ic_voice_msg_play_arrow)
                // This reset is needed so a recycled row does not keep the progress of a message
                // that was playing earlier.
                seekBar.progress = 0 // Reset seekbar when paused/stopped
                currentTimeTextView.text = timeFormatted
                durationTextView.visibility = View.VISIBLE
                currentTimeTextView.visibility = View.GONE
            }
            bindCaption(binding.caption, isSender, message)

        }






        /**
         * Only the receiver branch changes the background, the text colors and the icon tint.
         * Sender rows keep whatever the inflated layout sets. Divider visibility follows
         * message.content rather than the caption, while the divider color follows the side. No
         * file name or size is written here.
         */
        fun bindDocument(binding: DocumentTypeBinding, position: Int, isSender: Boolean) {
            val message = messages[position]
            val color = receiverTextColor

            if (!isSender) {
                binding.background.setBackgroundResource(receiverBubble)
                binding.fileName.setTextColor(color)
                binding.fileSize.setTextColor(color)
                binding.icon.imageTintList = ColorStateList.valueOf(color)
            }

            if (TextUtils.isEmpty(message.content)) {
                binding.divider.visibility = View.GONE
            } else {
                binding.divider.visibility = View.VISIBLE
            }

            if (isSender) {
                binding.divider.setBackgroundColor(senderTextColor)
            } else {
                binding.divider.setBackgroundColor(color)
            }


            bindCaption(binding.caption, isSender, message)
        }


        /**
         * Loads the image from the string that MessageContentHelper.getMessageText returns for
         * this message. It then binds the caption and opens the attachment through
         * AttachmentClickListener when the container is tapped. Any exception is caught and
         * printed, so the steps after the failing one are not applied to that row.
         */
        @SuppressLint("SetTextI18n")
        fun bindImage(binding: ImageTypeBinding, position: Int, isSender: Boolean) {
            try {
                val message = messages[position]

                val messageText = MessageContentHelper.getMessageText(message)

                val imageView = binding.image
                ImageLoaderHelper.loadImage(activity, imageView, messageText)

                bindCaption(binding.caption, isSender, message)

                binding.imageContainer.setOnClickListener(AttachmentClickListener(this, message))
                val fileSize: Long? = message.attachmentSize

                val formattedSize: String = fileSizeFormatter.formatFileSize(fileSize)

                Logger.log("FileSize:- ", formattedSize)


            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    /**
     * Loads the thumbnail from the same message string that bindImage uses and routes taps to
     * AttachmentClickListener. The play icon is hidden only when the delivery status code is 1,
     * the same code for which bindUploadPercent shows progress. On sender rows the play icon and
     * the upload progress are therefore never shown together.
     */
    fun bindVideo(binding: VideoTypeBinding, position: Int, isSender: Boolean) {
        try {
            val message = messages[position]

            val messageText = MessageContentHelper.getMessageText(message)

            val thumbnail = binding.thumbnail
            val playIcon = binding.playIcon

            // Load thumbnail
            ImageLoaderHelper.loadImage(activity, thumbnail, messageText)

            binding.videoContainer.setOnClickListener(
                AttachmentClickListener(this, message))
            val fileSize: Long? = message.attachmentSize

            val formattedSize: String = fileSizeFormatter.formatFileSize(fileSize)

            Logger.log("FileSize:- ",  formattedSize)

            bindCaption(binding.caption, isSender, message)

            val messageStatusId = DeliveryStatus.getStatusCode(message.deliveryStatus)
            if (messageStatusId == 1) {
                playIcon.visibility = View.GONE
            } else {
                playIcon.visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the avatar block only on the first row of a run from one chatPanelUserId. If the
     * previous message has the same id, the block becomes INVISIBLE, keeping its space so bubbles
     * stay aligned, and the method returns before loading anything. Two consecutive messages with
     * null ids count as one run. Position 0 always shows the block.
     */
    fun bindProfilePic(binding: ProfilePicBinding, position: Int) {



        val message = messages[position]

        if (position > 0) {
            val previousSenderUserId = messages[position - 1].sender?.chatPanelUserId
            val currentSenderUserId = message.sender?.chatPanelUserId

            if (previousSenderUserId == currentSenderUserId) {
                binding.profileContainer.visibility = View.INVISIBLE
                return
            }
        }

        val profileName = binding.profileName
        binding.profileContainer.visibility = View.VISIBLE

        // This repeats getItemViewType's comparison so the name styling matches the side the row
        // was laid out for. Both branches load the profile the same way. Only the name color and
        // background differ, and the sender object is serialized to JSON for the log.
        val isSenderMy = StringUtils.equalsSafe(message.sender?.chatPanelUserId, userId)
        binding.profileContainer.visibility = View.VISIBLE
        Logger.log("isSenderMy", isSenderMy.toString())
        if (isSenderMy) {
            profileName.setTextColor(senderNameColor)
            profileName.setBackgroundResource(senderProfileBackground)

            UserInfoHelper().loadProfile(activity, binding, message.sender)
            var json = Gson().toJson(message.sender)
            Logger.log("ProfileInfo Sender", json)


        } else {
            UserInfoHelper().loadProfile(activity, binding, message.sender)

            profileName.setTextColor(receiverNameColor)
            profileName.setBackgroundResource(receiverProfileBackground)

            var json = Gson().toJson(message.sender)
            Logger.log("ProfileInfo Receiver", json)


        }


    }


        /**
         * Sender rows align the status line to the end and show a delivery icon, found by matching
         * deliveryStatus against each DeliveryStatus statusKey. An unmatched value shows the
         * STATUS_SENDING icon. Receiver rows align to the start and hide the icon. If formatting
         * createdAt with the hh:mm aa pattern throws, the exception is printed and the time view
         * keeps its previous text.
         */
        fun bindChatStatus(binding: ChatStatusBinding, position: Int, isSender: Boolean) {

            val time: TextView = binding.time
            val message = messages[position]
            val status: LinearLayoutCompat = binding.statusContainer
            val statusIcon: AppCompatImageView = binding.statusIcon
            if (isSender) {
                val gravity: Int = Gravity.END
                status.gravity = gravity
                statusIcon.visibility = View.VISIBLE
                val cleanedStatusText : String = message.deliveryStatus
                val chatStatus = DeliveryStatus.all
                        .firstOrNull() { it.statusKey == cleanedStatusText }
               val selectedChat = chatStatus ?: DeliveryStatus.STATUS_SENDING
                statusIcon.setImageResource(selectedChat.iconRes)
            } else {
                val gravity = Gravity.START
                status.gravity = gravity
                statusIcon.visibility = View.GONE
            }

            try {
                val formattedTime = DateUtils.formatTime(message.createdAt, "hh:mm aa")

                time.text = formattedTime
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        /**
         * Shows a date header above a row only when its formatted date differs from the previous
         * row's, and always on the first row. Both dates go through parseToMillis and formatDate.
         * Two messages at 09:00 and 18:00 on the same day give equal strings, so the second header
         * is hidden. A message without createdAt is treated as dated now. The label text is set
         * even when the header is hidden.
         */
        fun bindCenterDate(binding: CenterDateBinding, position: Int) {
            val dateContainer :LinearLayoutCompat = binding.dateContainer
            val dateText :TextView  = binding.dateText

            val message = messages[position]
            Logger.log("StickyDate", message.createdAt)
            val currentDate = if (!message.createdAt.isNullOrEmpty()) {
                val time = DateUtils.parseToMillis(message.createdAt)

                DateUtils.formatDate(time)
            } else {
                val time = System.currentTimeMillis()
                DateUtils.formatDate(time)
            }

            if (position > 0) {
                val previousMessage = messages[position - 1]
                val previousDate = if (!previousMessage.createdAt.isNullOrEmpty()) {
                    val time = DateUtils.parseToMillis(previousMessage.createdAt)

                    DateUtils.formatDate(time)
                } else {
                    val time = System.currentTimeMillis()
                    DateUtils.formatDate(time)
                }

                if (!currentDate.equals(previousDate)) {
                    dateContainer.visibility  = View.VISIBLE // First message ki date dikha do
                } else {
                    dateContainer.visibility  = View.GONE // Duplicate date hide
                }
            } else {
                dateContainer.visibility  = View.VISIBLE
            }

            dateText.text = currentDate
        }

        /**
         * The container is visible only while the delivery status code is 1. The bar and label
         * then show mediaUploadPercent, so 42 appears as 42%. Any other code hides the whole
         * container. If the status lookup throws, the exception is printed and the container keeps
         * its previous visibility.
         */
        @SuppressLint("SetTextI18n")
        fun bindUploadPercent(
            binding: UploadPercentBinding,
            position: Int,
        ) {
            val message = messages[position]
            try {
                val deliveryStatusHelper: Int = DeliveryStatus.getStatusCode(message.deliveryStatus)
                if (deliveryStatusHelper == 1) {
                        val percent : Int = message.mediaUploadPercent
                        binding.container.visibility = View.VISIBLE
                        binding.progress.progress = message.mediaUploadPercent
                        binding.percentText.text = "$percent%"
                } else {
                    binding.container.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Each holder only keeps its generated binding, so onBindViewHolder can reach the included
         * sub-layouts. onBindViewHolder dispatches on the holder's class, so each layout needs its
         * own class. Because the holders are declared inner, each one also holds a reference to
         * the adapter.
         */
        inner class TextViewSenderHolder(binding: ItemChatTextSenderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatTextSenderBinding

            init {
                this.binding = binding
            }
        }

        inner class TextViewReceiverHolder(binding: ItemChatTextReceiverBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatTextReceiverBinding

            init {
                this.binding = binding
            }
        }

        inner class DocumentSenderHolder(binding: ItemChatDocumentSenderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatDocumentSenderBinding

            init {
                this.binding = binding
            }
        }

        inner class ImageViewSenderHolder(binding: ItemChatImageSenderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatImageSenderBinding

            init {
                this.binding = binding
            }
        }

        inner class VideoViewSenderHolder(binding: ItemChatVideoSenderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatVideoSenderBinding

            init {
                this.binding = binding
            }
        }

        inner class AudioSenderHolder(binding: ItemChatAudioSenderBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatAudioSenderBinding

            init {
                this.binding = binding
            }
        }
    /**
     * Voice holders are created for codes 6 and 6000. onBindViewHolder prepares their
     * incTypeVoiceMessage with the shared waveform before bindVoiceMessage runs.
     */
    inner class VoiceMessageSenderHolder(binding: ItemChatVoiceSenderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemChatVoiceSenderBinding
        init {
            this.binding = binding
        }
    }

    inner class VoiceMessageReceiverHolder(binding: ItemChatVoiceReceiverBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: ItemChatVoiceReceiverBinding
        init {
            this.binding = binding
        }
    }


        inner class DocumentReceiverHolder(binding: ItemChatDocumentReceiverBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatDocumentReceiverBinding

            init {
                this.binding = binding
            }
        }

        inner class ImageViewReceiverHolder(binding: ItemChatImageReceiverBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatImageReceiverBinding

            init {
                this.binding = binding
            }
        }

        inner class VideoViewReceiverHolder(binding: ItemChatVideoReceiverBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatVideoReceiverBinding

            init {
                this.binding = binding
            }
        }

        inner class AudioReceiverHolder(binding: ItemChatAudioReceiverBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val binding: ItemChatAudioReceiverBinding

            init {
                this.binding = binding
            }
        }



        /**
         * Each branch inflates with attachToParent false, because RecyclerView attaches the row
         * view itself. Each sender code n pairs with the receiver code n × 1000 from
         * getItemViewType.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {

            when (viewType) {

                // Sender view types are 1–6; the matching receiver types are the same times 1000
                1 -> {
                    val view = ItemChatTextSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return TextViewSenderHolder(view)
                }

                1000 -> {
                    val view = ItemChatTextReceiverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return TextViewReceiverHolder(view)
                }
                2 -> {
                    val view = ItemChatImageSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return ImageViewSenderHolder(view)
                }

                2000 -> {
                    val view = ItemChatImageReceiverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return ImageViewReceiverHolder(view)
                }
                3 -> {
                    val view = ItemChatVideoSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return VideoViewSenderHolder(view)
                }

                3000 -> {
                    val view = ItemChatVideoReceiverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return VideoViewReceiverHolder(view)
                }

                4 -> {
                    val view = ItemChatDocumentSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return DocumentSenderHolder(view)
                }

                4000 -> {
                    val view = ItemChatDocumentReceiverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return DocumentReceiverHolder(view)
                }
                5 -> {
                    val view = ItemChatAudioSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return AudioSenderHolder(view)
                }

                5000 -> {
                    val view = ItemChatAudioReceiverBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return AudioReceiverHolder(view)
                }6 -> {
                    val view = ItemChatVoiceSenderBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                    return VoiceMessageSenderHolder(view)
                }

            6000 -> {
                val view = ItemChatVoiceReceiverBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return VoiceMessageReceiverHolder(view)
            }
            else -> {
                // Any code not listed above, including 0, inflates the current user's text layout.
                // Such a row is then bound as an own text message, with isSender true and the
                // message content as its text.
                val view = ItemChatTextSenderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return TextViewSenderHolder(view)
            }}
            }

        }
