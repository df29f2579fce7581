/*
 * Shows one support chat attachment full screen. onCreate reads a MessageSupportModelNew as JSON
 * from the KEY_CHAT_MESSAGE extra. It uses the message's messageType to decide which views are
 * visible. It then loads MessageTextHelper.toText of the message into the visible image view
 * through ImageLoaderHelper. Back presses and the close button go to BackPressedCallback and
 * OnClickAction objects built with this activity.
 */
package com.evveza.ui.activity.dashboard.support

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.gson.Gson
import com.evveza.model.support.MessageSupportModelNew
import com.evveza.ui.base.BaseActivity

import id.BackPressedCallback

import k0.setupWindow

import aa.MessageContentHelper as MessageTextHelper

import ib.ImageLoaderHelper

import nd.OnClickAction

import databinding.MediaViewBinding

import rg.Logger

class MediaViewActivity : BaseActivity() {

    private val tag = "tagMediaPreview"
    private lateinit var binding: MediaViewBinding

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null when the extra is absent, and then no view is switched or loaded below.
     */
    private var message: MessageSupportModelNew? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow(currentActivity())
        if (intent.hasExtra("KEY_CHAT_MESSAGE")) {
            val messageJson = intent.getStringExtra("KEY_CHAT_MESSAGE").toString()
            Logger.log(tag, messageJson)
            val gson = Gson()
            // Malformed JSON makes fromJson throw, and nothing here catches it.
            message = gson.fromJson(messageJson, MessageSupportModelNew::class.java)
        }

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 29))
        binding.closeButton.setOnClickListener(OnClickAction(this, 8))

        message?.let {
            // Only messageType 2 and 3 change the layout; any other value leaves the inflated
            // defaults as they are.
            when (it.messageType) {
                2 -> {
                    binding.zoomImage.visibility = View.VISIBLE
                    binding.videoContainer.visibility = View.GONE
                    ImageLoaderHelper.load(currentActivity(), binding.zoomImage, MessageTextHelper.toText(it))
                }

                3 -> {
                    binding.zoomImage.visibility = View.GONE
                    binding.imageView.visibility = View.VISIBLE
                    binding.videoContainer.visibility = View.VISIBLE
                    binding.playButton.visibility = View.GONE
                    ImageLoaderHelper.load(currentActivity(), binding.imageView, messageText = MessageTextHelper.toText(it))
                }
            }
        }


    }

}
