package com.evveza.ui.activity.dashboard.support

import com.evveza.ui.base.BaseActivity

/**
 * The support chat screen (opened from the dashboard for an open ticket). Stand-in with nothing of
 * its own yet: the support area builds the chat itself.
 */
class SupportChatActivity : BaseActivity()
