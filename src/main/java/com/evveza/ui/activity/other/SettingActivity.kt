/*
 * Settings screen that shows the current theme and links to theme and help actions. onCreate hides
 * the toolbar next button, sets the title, and wires back press, the back button, the theme row
 * and the help view to SettingClickListener instances that differ only by an integer.
 * updateThemeItem reads the stored theme mode and sets the row's icon and label to match. It is
 * public so it can be run again after the mode changes, and it needs binding to be set first.
 */
package com.evveza.ui.activity.other

import android.os.Bundle
import android.view.View
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import k0.ViewUtils
import databinding.ActivitySettingBinding
import ud.BackPressCallback
import vd.SettingClickListener

class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    /**
     * Any mode other than 1 shows the light item, so unknown values fall back to light; calling
     * this before onCreate assigns binding throws UninitializedPropertyAccessException.
     */
    fun updateThemeItem() {
        val currentMode = ViewUtils.getThemeMode(this)

        // 1 is the dark theme
        if (currentMode == 1) {
            binding.imageViewThemeMode.setImageResource(R.drawable.ic_theme_dark_mode_new)
            binding.textViewThemeName.text = getString(R.string.title_theme_dark_mode)
        } else {
            binding.imageViewThemeMode.setImageResource(R.drawable.ic_theme_light_mode_new)
            binding.textViewThemeName.text = getString(R.string.title_theme_light_mode)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        binding.toolbar.buttonNext.visibility = View.GONE

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 5))

        binding.toolbar.buttonBack.setOnClickListener(SettingClickListener(this, 0))
        binding.toolbar.textViewTitle.text = getString(R.string.title_setting)

        // Runs before the theme row gets its listener, so the row shows the stored mode from the
        // first frame.
        updateThemeItem()
        
        binding.linearLayoutTheme.setOnClickListener(SettingClickListener(this, 1))
        binding.viewClickHelp.setOnClickListener(SettingClickListener(this, 2))
    }
}
