/*
 * Previews media that arrives in an intent extra as a JSON list, with an optional caption for the
 * first item. Whichever item has isSelected set is the one shown: showSelectedMedia reads that
 * flag and switches between the image view and a video frame. The thumbnail adapter's callback
 * re-runs the same method. If any document or audio item is present, a file-name and details
 * layout replaces the preview. Video state lives in isVideoPlaying, savedPosition and a
 * main-thread handler, which pause, reset, onPause and onDestroy keep in step. The caption field
 * is paired with an emoji panel driven by EmojiActions.
 */
package com.evveza.ui.activity.dashboard.support

import utils.CommonUtils
import ad.AmountTextWatcher
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.support.MediaPreviewModel
import com.evveza.ui.adapter.support.mediaPreview.SelectedMediaManageAdapter
import com.evveza.ui.base.BaseActivity
import f.MultipleContentContract
import androidx.activity.result.contract.ActivityResultContracts
import ib.ImageLoaderHelper
import jc.CricketMatchChecker
import q7.EmojiActions
import q7.KeyboardVisibilityListener
import databinding.MediaPreviewBinding
import rg.Logger
import java.io.File
import td.MediaBackPressCallback
import td.MediaClickListener
import td.MediaCompletionListener
import td.MediaErrorListener
import td.ResultCallback
import wg.showMessage

class MediaPreviewActivity : BaseActivity(), KeyboardVisibilityListener {

    companion object {
        const val INITIAL_INT = 0
    }

    private val logTag = "tagMediaPreview"
    /**
     * Shows the emoji container only while isEmojiPending is true. hideEmojiPanel clears that
     * flag.
     */
    override fun onEmojiVisibilityChanged() {
        if (isEmojiPending) {
            binding.toolbarChat.flEmoji.visibility = View.VISIBLE
        } else {
            binding.toolbarChat.flEmoji.visibility = View.GONE
        }
    }
    override fun onEmojiHidden() {
        binding.toolbarChat.flEmoji.visibility = View.GONE
    }
    /**
     * Set from the shown item's unixTimestamp each time showSelectedMedia finds a selected item.
     */
    private var lastTimestamp: Long = 0L
    private var mediaAdapter: SelectedMediaManageAdapter? = null
    private var fileUri: Uri? = null
    lateinit var videoView: VideoView
    var isVideoPlaying = false
    /**
     * Holds the VideoView position in milliseconds, saved by pauseVideo.
     */
    private var savedPosition = INITIAL_INT
    private var isEmojiPending = false
    lateinit var emojiActions: EmojiActions

    private lateinit var binding: MediaPreviewBinding
    private lateinit var activityMy: MediaPreviewActivity
    /**
     * mutableListOf creates an ArrayList on the JVM, and the adapter built in onCreate relies on
     * that through its cast. Reassigning this to another list type would break that cast.
     */
    var selectedMedia = mutableListOf<MediaPreviewModel>()
    private val cricketMatchChecker = CricketMatchChecker()
    private val marker = Marker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        activityMy = this
        // Starts from an empty list so the intent extras are the only source of items.
        selectedMedia = mutableListOf()

        if (intent.hasExtra("KEY_MEDIA_FILE_SELECTED")) {
            val jsonMedia = intent.getStringExtra("KEY_MEDIA_FILE_SELECTED").toString()
            Logger.log(logTag, jsonMedia)

            // Parse the JSON array back to ArrayList<MediaPreviewModel>
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MediaPreviewModel objects rather than untyped maps.
            val listType = object : TypeToken<ArrayList<MediaPreviewModel>>() {}.type
            val mediaList = gson.fromJson<ArrayList<MediaPreviewModel>>(jsonMedia, listType)
            selectedMedia.addAll(mediaList)
        }
        if (intent.hasExtra("KEY_CHAT_CAPTION")) {
            val caption = intent.getStringExtra("KEY_CHAT_CAPTION")
            Logger.log(logTag, "caption $caption")
            // The caption belongs only to the first item, and it is dropped when no media was
            // passed.
            if (selectedMedia.isNotEmpty()) {
                selectedMedia[INITIAL_INT].caption = caption.toString()
            }
        }

        setupEmojiActions()
        onBackPressedDispatcher.addCallback(this, MediaBackPressCallback(this))
        binding.imgClose.setOnClickListener(MediaClickListener(this, 2))
        videoView = binding.vvVideo
        // Marks the first item as selected before showSelectedMedia runs, so the preview opens on
        // it.
        if (selectedMedia.isNotEmpty()) selectedMedia[INITIAL_INT].isSelected = true
        // These are the image and video defaults. The document and audio branch below overrides
        // them.
        binding.llTitle.visibility = View.GONE
        binding.ivImage.visibility = View.VISIBLE
        binding.rvImageList.visibility = View.VISIBLE
        binding.toolbarChat.imgSendMessage.visibility = View.VISIBLE

        // Document files (media type 4)
        val documentFiles = selectedMedia.filter { it.mediaType == 4 }

        // Audio files (media type 5)
        val audioFiles = selectedMedia.filter { it.mediaType == 5 }
        // One document or audio item is enough to switch the whole screen. For example, a list
        // with one image and one document shows the file-name layout and hides the thumbnails and
        // the send button.
        if (documentFiles.isNotEmpty() || audioFiles.isNotEmpty()) {
            // Showing selected audio or document file name and file details
            binding.llTitle.visibility = View.VISIBLE

            // Hiding image, media list and send view
            binding.ivImage.visibility = View.GONE
            binding.rvImageList.visibility = View.GONE
            binding.toolbarChat.imgSendMessage.visibility = View.GONE

            // Audio gets a headphone icon tinted white. Documents keep the layout's own icon.
            if (audioFiles.isNotEmpty()) {
                binding.imgTypeIcon.setImageResource(R.drawable.ic_chat_headphones)
                binding.imgTypeIcon.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.white_all
                    )
                )
            }
            var fileName = ""
            var fileDetails = ""
            // The details text comes from the selected item's page count, extension and size. With
            // no selected item, fileDetails stays empty and tvFileName is not set.
            if (selectedMedia.isNotEmpty()) {
                // Getting SELECTED FILE NAME AND FILE DETAILS
                val selectedMedi = selectedMedia.find { it.isSelected }
                fileName = ""
                if (selectedMedi != null) {
                    fileName = selectedMedi.fileName
                    fileDetails = ""

                    val pageCount = selectedMedi.pageCount
                    val fileExtension = selectedMedi.fileExtension
                    val fileSize = selectedMedi.fileSize
                    fileDetails = CommonUtils.buildDocumentFileDetails(context = activityMy, pageCount, fileExtension, fileSize)
                    binding.tvFileName.text = fileName
                }
            }
            binding.tvFileDetails.text = fileDetails
        }
        binding.imgPlayPause.setOnClickListener(MediaClickListener(this, 3))
        binding.rlVideoFrame.setOnClickListener(MediaClickListener(this, 4))
        // This runs after videoView is assigned above, because resetVideo inside it uses
        // videoView.
        showSelectedMedia()
        binding.rvImageList.apply {
            layoutManager = LinearLayoutManager(this@MediaPreviewActivity, RecyclerView.HORIZONTAL, false)
            // The callback ignores its arguments and re-renders from the isSelected flags, so the
            // adapter must update those flags before calling it.
            mediaAdapter = SelectedMediaManageAdapter(
                activity = this@MediaPreviewActivity,
                adapterList = selectedMedia as ArrayList<MediaPreviewModel>,
                callBack = { position, isSelected ->
                    showSelectedMedia()
                }
            )
            adapter = mediaAdapter
        }
        binding.imgHdIcon.setOnClickListener(MediaClickListener(this, 0))
        // The caption can wrap to six visible lines, and longer text scrolls inside the field.
        binding.toolbarChat.etMessage.apply {
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            movementMethod = ScrollingMovementMethod() // Enable scrolling
            maxLines = 6
            isVerticalScrollBarEnabled = true
        }

        binding.toolbarChat.rlReply.flReplyMessageContainer.visibility = View.GONE
        binding.toolbarChat.clHoldVoiceRecorder.visibility = View.GONE
        binding.toolbarChat.etMessage.hint = getString(R.string.add_a_caption)
        binding.toolbarChat.clSellerContactMessage.setOnClickListener(MediaClickListener(this, 7))
        binding.toolbarChat.imgSendMessage.setOnClickListener(MediaClickListener(this, 1))

        // tvCaption
        binding.toolbarChat.etMessage.addTextChangedListener(AmountTextWatcher(this, 17))

        // Each call builds a new EmojiActions and sets its listeners again, so the instance made
        // here is the one that stays in use.
        setupEmojiActions()
    }

    /**
     * Ties EmojiActions to the emoji container, the caption field and the emoji icon, and
     * registers this activity as its keyboard listener. Tapping the caption field closes any open
     * emoji popup.
     */
    fun setupEmojiActions() {
        emojiActions = EmojiActions(this, binding.toolbarChat.flEmoji, binding.toolbarChat.etMessage, binding.toolbarChat.imgEmoji)
        emojiActions.keyboardListener = this
        binding.toolbarChat.etMessage.setOnClickListener {
            hideEmojiPanel()
        }


        emojiActions.emojiIcon = R.drawable.ic_keyboard_normal
        emojiActions.keyboardIcon = R.drawable.ic_keyboard_emoji
        binding.toolbarChat.imgEmoji.setOnClickListener(MediaClickListener(this, 6))
    }

    /**
     * Clears the pending flag first, then dismisses the popup only if it exists and is showing.
     */
    fun hideEmojiPanel() {
        isEmojiPending = false
        emojiActions.emojiPopup?.let { if (it.isShowing) it.dismiss() }

    }

    /**
     * Shows the HD icon in its active form when the item is flagged as HD, and in its default form
     * otherwise.
     */
    fun updateHdIcon(mediaFile: MediaPreviewModel) {
        if (mediaFile.isHdMediaFile) binding.imgHdIcon.setImageResource(R.drawable.ic_chat_media_hd_file) else
            binding.imgHdIcon.setImageResource(R.drawable.ic_chat_media_hd_default)
    }

    /**
     * The HD icon is hidden first so that only the image branch shows it. The video is reset on
     * every call, so switching items never carries playback over. Type 3 is treated as video and
     * type 2 as image; other types leave the preview views unchanged. The caption is still copied
     * into the message field for every type.
     */
    fun showSelectedMedia() {
        // Reset icon visibility
        binding.imgHdIcon.visibility = View.GONE

        // Get the currently selected media
        val selectedMedi = selectedMedia.find { it.isSelected }
        if (selectedMedi != null) {
            lastTimestamp = selectedMedi.unixTimestamp
            resetVideo()

            when (selectedMedi.mediaType) {
                // Video
                3 -> {
                    binding.ivImage.visibility = View.GONE
                    binding.rlVideoFrame.visibility = View.VISIBLE
                    ImageLoaderHelper.loadPicassoImage(activity, binding.ivVideoThumbnail, selectedMedi.filePath)
                    setThumbnailVisible(true)
                    if (selectedMedi.filePath.isNotEmpty()) {
                        // The video source is set only for an existing file, so a blank or missing
                        // path leaves only the thumbnail.
                        File(selectedMedi.filePath).takeIf { it.exists() }?.let {
                            videoView.setVideoURI(Uri.fromFile(it))
                        }
                    }

                    // These listeners are attached again each time a video item is shown.
                    videoView.setOnCompletionListener(MediaCompletionListener(this, 0))
                    videoView.setOnErrorListener(MediaErrorListener(this, 0))
                }

                // Image
                2 -> {
                    binding.ivImage.visibility = View.VISIBLE
                    binding.rlVideoFrame.visibility = View.GONE
                    binding.imgHdIcon.visibility = View.VISIBLE
                    ImageLoaderHelper.loadPicassoImage(activity, binding.ivImage, selectedMedi.filePath)
                    updateHdIcon(selectedMedi)
                }
                else -> {}
            }
            binding.toolbarChat.etMessage.setText(selectedMedi.caption)
        }
    }

    /**
     * Shows either the still thumbnail or the VideoView, never both.
     */
    fun setThumbnailVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.ivVideoThumbnail.visibility = View.VISIBLE
            binding.vvVideo.visibility = View.GONE
        } else {
            binding.ivVideoThumbnail.visibility = View.GONE
            binding.vvVideo.visibility = View.VISIBLE
        }
    }

    class Marker

    /**
     * Moves pending items into selectedMedia until it holds 6. For example, with 4 selected and 3
     * pending, two are added, then the third finds size 6, shows the limit message and stops the
     * loop. When selectedMedia is empty nothing is added, but the adapter is still notified.
     * pendingMedia is not cleared here.
     */
    fun addSelectedMedia() {
        if (pendingMedia.isNotEmpty()) {
            if (selectedMedia.isNotEmpty()) {
                for (media in pendingMedia) {
                    if (selectedMedia.size != 6) { selectedMedia.add(media) }
                    else {
                        activityMy.showMessage("You have reached the maximum selection of 6 images/videos."); break
                    }
                }
            }
            mediaAdapter?.notifyDataSetChanged()
        }
    }

    var pendingMedia = mutableListOf<MediaPreviewModel>() // To temporarily store the media

    /**
     * Saves the position before pausing, then updates the flag and the icon to match.
     */
    fun pauseVideo() {
        savedPosition = videoView.currentPosition
        videoView.pause()
        isVideoPlaying = false
        updatePlayIcon()
        showPlayIcon()
    }

    /**
     * Rewinds and pauses the video, then drops any queued handler callbacks so none of them act on
     * the item just left.
     */
    fun resetVideo() {
        videoView.seekTo(0) // Reset to starting point
        videoView.pause() // Ensure it's paused
        isVideoPlaying = false
        updatePlayIcon()
        showPlayIcon()
        handler.removeCallbacksAndMessages(null) // Remove any pending seek callbacks
    }

    /**
     * This is a property initializer, so it runs during construction, before onCreate first calls
     * resetVideo.
     */
    private val handler = Handler(Looper.getMainLooper())
    fun showPlayIcon() {
        binding.imgPlayPause.visibility = View.VISIBLE
    }

    /**
     * Both launchers are registered in property initializers, during construction and before the
     * activity starts, as the activity-result API requires.
     */
    private val mediaPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 0))
    private val filePickerLauncher =
        registerForActivityResult(MultipleContentContract(6), ResultCallback(this, 1))


    /**
     * Chooses the pause image while playing and the play image otherwise.
     */
    fun updatePlayIcon() {
        binding.imgPlayPause.setImageResource(
            if (isVideoPlaying) R.drawable.ic_video_pause else R.drawable.ic_video_play
        )
    }

    /**
     * Suspends the VideoView to release playback and clears the handler so no delayed work runs
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Stop video playback and release resources
        videoView.suspend()

        // Ensure no delayed actions occur
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pauses only real playback, so savedPosition keeps the point where the user left.
     */
    override fun onPause() {
        super.onPause()
        if (videoView.isPlaying) pauseVideo()
    }
}
