/*
 * Shows the privacy policy under a titled header with the action icon hidden. Both the system back
 * gesture and the header back arrow close the screen. Loading and displaying the content is handed
 * to the CMS data provider through the event helper's create hook.
 */
package com.evveza.ui.activity.cms

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import common.CmsDataProvider
import databinding.ActivityPrivacyPolicyBinding
import events.ActivityEventHelper
import network.ApiClient

class PrivacyPolicyActivity : BaseActivity() {
    lateinit var binding: ActivityPrivacyPolicyBinding

    val apiClient = ApiClient()

    val cmsDataProvider = CmsDataProvider()
    val eventHelper = ActivityEventHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.header.ivAction.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        binding.header.ivBack.setOnClickListener {
            finish()
        }
        binding.header.tvTitle.text = getString(R.string.sm_privacy_policy)

        // The provider is called through the helper's create hook, after the header and back
        // handling are set up.
        eventHelper.doOnCreate(this) { cmsDataProvider.showPrivacyPolicy(this) }
    }
}
