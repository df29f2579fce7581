/*
 * Shows the terms and conditions under a titled header with the action icon hidden. Both the
 * system back gesture and the header back arrow close the screen. Fetching and displaying the
 * content is handed to the CMS data provider through the event helper's create hook.
 */
package com.evveza.ui.activity.cms

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import common.CmsDataProvider
import databinding.ActivityTermsAndConditionBinding
import events.ActivityEventHelper

class TermsAndConditionActivity : BaseActivity() {

    lateinit var binding: ActivityTermsAndConditionBinding
    val cmsDataProvider = CmsDataProvider()
    val eventHelper = ActivityEventHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsAndConditionBinding.inflate(layoutInflater)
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
        binding.header.tvTitle.text = getString(R.string.sm_t_and_c)

        // This runs after the views are inflated and the header is configured, so the provider
        // finds the screen ready.
        eventHelper.doOnCreate(this) {
            cmsDataProvider.showTermsAndConditions(this)
        }
    }

}
