/*
 * Shows a promotional image full screen with a close button. The image URL comes from the extras
 * bundle when navigationType is 3, or from string intent extras when it is 12. That URL is passed
 * to ImageLoaderHelper with zoomImage as the target view.
 */
package com.evveza.ui.activity.notifications

import android.os.Bundle

import com.evveza.ui.base.BaseActivity

import ib.ImageLoaderHelper

import nd.OnClickAction

import databinding.PromoImageBinding

import rg.Logger

import ta.NotificationExtraKeys

import ud.BackCallback

class PromoImageActivity : BaseActivity() {

    private val tag = "tagPromoImage"
    private lateinit var binding: PromoImageBinding
    /**
     * Set to this in onCreate and used as the loader's context.
     */
    private lateinit var activityMy: PromoImageActivity

    private var navigationType = 0

    companion object {
        const val DEFAULT_INT = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PromoImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        activityMy = this
        if (intent.hasExtra("keyAppNavigationNotification")) {
            navigationType = intent.getIntExtra(
                "keyAppNavigationNotification", DEFAULT_INT
            )

        }

        // Starts empty so every path, including an unknown navigationType or a null bundle, still
        // has a value to pass to the loader.
        var imageUrl = ""
        var title: String
        var message: String

        when (navigationType) {
            3 -> {

                val bundle = intent.extras

                if (bundle != null) {
                    Logger.log(tag, "Bundles Not Null")
                    imageUrl = bundle.getString("imageUrl") ?: ""
                    title = bundle.getString("title") ?: ""
                    message = bundle.getString(NotificationExtraKeys.message) ?: ""

                } else {
                    Logger.log(tag, "Bundles Null")
                }
            }

            12 -> {


                // For a missing key getStringExtra gives null, and toString() turns it into the
                // text "null", unlike the ?: "" fallback in the bundle branch.
                imageUrl = intent.getStringExtra("imageUrl").toString()
                title = intent.getStringExtra("title").toString()
                message = intent.getStringExtra(NotificationExtraKeys.message).toString()

            }


        }



        ImageLoaderHelper.load(
            context = activityMy, imageView = binding.zoomImage, messageText = imageUrl
        )

        onBackPressedDispatcher.addCallback(this, BackCallback(this, 1))
        binding.closeButton.setOnClickListener(OnClickAction(this, 11))


    }


}
