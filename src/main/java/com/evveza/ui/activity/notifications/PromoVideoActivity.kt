/*
 * Plays a promotional video with a title, a description, and play/pause and volume controls.
 * onCreate takes the video URL, title and message either from the extras bundle or from string
 * extras, depending on navigationType. It fills the text views and attaches player listeners to
 * videoView. The click listeners are ControlListener objects built with this activity and indexes
 * 0 to 4. togglePlayback and toggleVolume change playback and volume together with their button
 * icons, and onDestroy stops playback.
 */
package com.evveza.ui.activity.notifications

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.evveza.R

import databinding.PromoVideoBinding

import rg.Logger

import ta.NotificationExtraKeys

import td.PlayerCompletionListener
import td.PlayerErrorListener

import ud.ControlListener
import ud.PlayerInfoListener
import ud.PlayerPreparedListener

class PromoVideoActivity : AppCompatActivity() {

    private val tag = "tagPromoVideo"

    private lateinit var binding: PromoVideoBinding

    var mediaPlayer: MediaPlayer? = null
    var muted = false
    private val handler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable {

    }
    private var navigationType = 0

    companion object {
        const val DEFAULT_INT = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PromoVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("keyAppNavigationNotification")) {
            navigationType = intent.getIntExtra(
                "keyAppNavigationNotification", DEFAULT_INT
            )
        }

        // Each branch yields a Triple so the destructuring always receives three strings; an
        // unknown navigationType or a null bundle gives three empty strings.
        val (videoUrl, title, message) = when (navigationType) {
            3 -> {
                val bundle = intent.extras
                if (bundle != null) {
                    Logger.log(tag, "Bundles Not Null")
                    Triple(
                        bundle.getString("videoUrl").orEmpty(),
                        bundle.getString("title").orEmpty(),
                        bundle.getString(NotificationExtraKeys.message).orEmpty()
                    )
                } else {
                    Logger.log(tag, "Bundles Null")
                    Triple("", "", "")
                }
            }

            12 -> Triple(
                intent.getStringExtra("videoUrl").orEmpty(),
                intent.getStringExtra("title").toString(),
                intent.getStringExtra(NotificationExtraKeys.message).toString()
            )

            else -> Triple("", "", "")
        }

        binding.titleText.text = title
        binding.descriptionText.text = message
        Logger.log(tag, "VideoUrl $videoUrl")
        Logger.log(tag, "title $title")
        if (videoUrl.isNotEmpty()) {
            val uri = Uri.parse(videoUrl)
            binding.videoView.setVideoURI(uri)
            binding.videoView.setOnPreparedListener(PlayerPreparedListener(this))
            binding.videoView.setOnCompletionListener(PlayerCompletionListener(this, 1))
            binding.videoView.setOnInfoListener(PlayerInfoListener(this))
            binding.videoView.setOnErrorListener(PlayerErrorListener(this, 1))
        } else finish()


        binding.videoView.setOnClickListener(ControlListener(this, 0))
        binding.playButton.setOnClickListener(ControlListener(this, 1))
        binding.volumeButton.setOnClickListener(ControlListener(this, 2))
        binding.closeButton.setOnClickListener(ControlListener(this, 3))
        binding.backButton.setOnClickListener(ControlListener(this, 4))
    }

    /**
     * Decides from videoView.isPlaying rather than a stored flag; the play button is visible only
     * while paused.
     */
    fun togglePlayback() {
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.playButton.visibility = View.VISIBLE
            binding.playButton.setImageResource(R.drawable.ic_promo_play)
        } else {
            binding.videoView.start()
            binding.playButton.visibility = View.GONE
            binding.playButton.setImageResource(R.drawable.ic_promo_pause)
        }
    }

    /**
     * Reads muted without changing it: true sets both channels to 0 and false sets them to full
     * volume. With mediaPlayer null the volume calls are skipped, but the icon still changes.
     */
    fun toggleVolume() {
        if (muted) {
            mediaPlayer?.setVolume(0f, 0f)
            binding.volumeButton.setImageResource(R.drawable.ic_promo_volume_off)
        } else {
            mediaPlayer?.setVolume(1f, 1f)
            binding.volumeButton.setImageResource(R.drawable.ic_promo_volume_up)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending hideRunnable from the main-thread handler before the video view is
        // stopped.
        handler.removeCallbacks(hideRunnable)
        binding.videoView.stopPlayback()
    }



}
