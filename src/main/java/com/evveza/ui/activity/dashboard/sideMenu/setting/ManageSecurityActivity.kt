/*
 * Drives a security settings screen whose layout and button state come from three flags:
 * touchIdOn, securityEnabled and passcodeMode. onCreate inflates the binding and loads touchIdOn
 * from shared preferences. It then draws the screen through refreshTouchIdToggle, which can call
 * refreshPasscodeViews, and through refreshFrequencyLabel. Every refresh method reads binding, so
 * none may run before onCreate assigns it. Taps are handed to SettingClickListener instances, each
 * built with a different integer.
 */
package com.evveza.ui.activity.dashboard.sideMenu.setting

import android.os.Bundle
import android.view.View
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.manageSecurity.DialogSelectFrequency
import id.BackPressedCallback
import k0.ViewUtils
import databinding.ManageSecurityBinding
import rd.SettingClickListener

class ManageSecurityActivity  : BaseActivity() {
    lateinit var binding: ManageSecurityBinding
    var frequencyDialog: DialogSelectFrequency? = null
    var touchIdOn = false
    var securityEnabled = false
    var passcodeMode = false
    /**
     * Maps the stored values 1, 2 and 3 to a label. Any other value leaves the label text as it
     * was.
     */
    fun refreshFrequencyLabel() {
        // The stored app lock frequency is read again for every comparison
        when {
            ViewUtils.getAppLockFrequency(this) == 1 -> binding.frequencyText.text = "Immediately"
            ViewUtils.getAppLockFrequency(this) == 2 -> binding.frequencyText.text = "After 3 minutes"
            ViewUtils.getAppLockFrequency(this) == 3 -> binding.frequencyText.text = "After 10 minutes"
        }
    }

    fun refreshTouchIdToggle() {
        if (touchIdOn) {
            binding.touchIdToggle.setImageResource(R.drawable.ic_touch_id_toggle_on)
        } else {
            binding.touchIdToggle.setImageResource(R.drawable.ic_touch_id_toggle_off)
        }
        // When security is enabled, passcode entry is switched off and the passcode views are
        // redrawn to match, before the submit button's visibility is set.
        if (securityEnabled) {
            passcodeMode = false
            refreshPasscodeViews()
        }

        if(securityEnabled){
            binding.submitButton.visibility = View.VISIBLE
        }else{
            binding.submitButton.visibility = View.GONE
        }

    }

    fun refreshPasscodeViews() {
        if (passcodeMode) {
            binding.setPasscodeButton.visibility = View.GONE
            binding.passcodeLayout.visibility = View.VISIBLE
            binding.frequencyLayout.visibility = View.VISIBLE
        } else {
            binding.setPasscodeButton.visibility = View.VISIBLE
            binding.passcodeLayout.visibility = View.GONE
            binding.frequencyLayout.visibility = View.GONE
        }
        // Submitting is blocked while touch ID is on and no passcode is being entered
        if (!passcodeMode && touchIdOn) {
            binding.submitButton.isEnabled = false
            binding.submitButton.setBackgroundResource(R.drawable.ic_disable_submit_button)
        } else {
            binding.submitButton.isEnabled = true
            binding.submitButton.setBackgroundResource(R.drawable.ic_button_bg)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ManageSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewUtils.setStatusBarAppearance(this, false)
        binding.toolbar.endView.visibility = View.GONE

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 26))
        binding.toolbar.backButton.setOnClickListener(SettingClickListener(this, 0))
        binding.toolbar.titleText.text = getString(R.string.manage_security)

        // A missing preference defaults to true, so touch ID counts as on until a value is stored.
        touchIdOn = ViewUtils.getPreferences(this).getBoolean("app_touch_id_mode", true)
        refreshTouchIdToggle()

        binding.touchIdToggle.setOnClickListener(SettingClickListener(this, 1))
        refreshFrequencyLabel()
        // This runs after refreshTouchIdToggle, so it decides frequencyLayout's final visibility
        // even if refreshPasscodeViews hid the layout.
        if (touchIdOn) binding.frequencyLayout.visibility = View.VISIBLE else binding.frequencyLayout.visibility = View.GONE

        binding.setPasscodeButton.setOnClickListener(SettingClickListener(this, 2))
        binding.frequencyLayout.setOnClickListener(SettingClickListener(this, 3))
        binding.submitButton.setOnClickListener(SettingClickListener(this, 4))
    }

}
