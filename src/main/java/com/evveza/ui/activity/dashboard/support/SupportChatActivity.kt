package com.evveza.ui.activity.dashboard.support

import android.os.Bundle
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import databinding.ActivitySupportChatBinding

/**
 * The support chat screen, opened from the dashboard (an open ticket, or a support notification)
 * with "keyAppNavigation" telling from where. It shows its header; the conversation itself (the
 * socket.io chat of area 7) is not built yet.
 */
class SupportChatActivity : BaseActivity() {

    lateinit var binding: ActivitySupportChatBinding

    /** Where the screen was opened from (3 a notification, 4 the support menu), 0 when not given. */
    var appNavigationId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appNavigationId = intent.getIntExtra("keyAppNavigation", 0)
        binding.toolbar.title.text = getString(R.string.title_support_chat)
        binding.toolbar.backButton.setOnClickListener { finish() }
    }
}
