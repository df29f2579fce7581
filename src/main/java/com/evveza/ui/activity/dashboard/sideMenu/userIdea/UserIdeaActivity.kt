/*
 * Builds the user-idea screen: it inflates the binding, titles the toolbar, and hands back,
 * toolbar-back and submit events to handlers that receive this activity and an integer code. The
 * submit button's look follows the public isSubmitEnabled flag, which starts false, so the button
 * is first drawn disabled.
 */
package com.evveza.ui.activity.dashboard.sideMenu.userIdea

import ad.AmountTextWatcher
import android.os.Bundle
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import id.BackPressedCallback
import ha.AlertType
import ha.MessageType
import databinding.UserIdeaBinding
import network.ApiClient
import sd.UserIdeaClickListener

class UserIdeaActivity : BaseActivity() {
    private lateinit var binding: UserIdeaBinding
    private val helper = ApiClient()
    var isSubmitEnabled = false

    companion object {
        const val INITIAL_INT = 0
    }

    // Shows a user-idea message through the base activity's alert
    fun showUserIdeaMessage(message: String, alertType: AlertType?) {
        showSnackAlert(message = message, messageType = MessageType.USER_IDEA, alertType = alertType)
    }

    /**
     * Copies isSubmitEnabled into the button's enabled state and picks the matching background. It
     * needs binding, so it may only run after onCreate has inflated it, and it must be called
     * again whenever the flag changes.
     */
    fun updateSubmitButton() {
        binding.layoutSubmit.btnSubmit.apply {
            isEnabled = isSubmitEnabled
            if (isSubmitEnabled) {
                setBackgroundResource(R.drawable.ic_button_bg) // enabled state background
            } else {
                setBackgroundResource(R.drawable.ic_disable_submit_button) // disabled state background
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserIdeaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 28))

        binding.toolbar.txtToolbarTitle.text = getString(R.string.sm_user_idea)
        binding.toolbar.ivBack.setOnClickListener(UserIdeaClickListener(this, 0))
        binding.etIdea.addTextChangedListener(AmountTextWatcher(this, 16))
        // Draws the initial disabled state before the button gets its text and click handler.
        updateSubmitButton()
        binding.layoutSubmit.btnSubmit.apply {
            text = getString(R.string.btn_submit_your_idea)
            isAllCaps = true
            setOnClickListener(UserIdeaClickListener(this@UserIdeaActivity, 1))
        }
    }
}
