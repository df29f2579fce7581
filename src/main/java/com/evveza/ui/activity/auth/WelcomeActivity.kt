/*
 * Shows the welcome screen in the saved language: attachBaseContext swaps in a configuration with
 * the stored locale before any resources load. onCreate then draws under a transparent status bar
 * and starts a logo that sways sideways forever. The animator is paused in onPause, resumed in
 * onResume and cancelled in onDestroy, so it runs only while the screen is in the foreground.
 */
package com.evveza.ui.activity.auth

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import databinding.ActivityWelcomeBinding
import handlers.ClickHandler
import insets.InsetsListener
import navigation.BackPressHandler
import j9.JsonParser
import k0.ViewUtils
import java.util.Locale

class WelcomeActivity : AppCompatActivity() {

    lateinit var binding: ActivityWelcomeBinding
    @JvmField var contentView: View? = null
    private var translationAnimator: ObjectAnimator? = null
    companion object {
        const val defaultValue = 0
    }

    override fun attachBaseContext(newBase: Context) {
        // This runs before super.attachBaseContext, so every string and layout resolves in the
        // saved language; Locale.setDefault also changes default formatting for the whole process.
        val langCode = ViewUtils.savedLanguage(newBase)
        val locale = Locale.forLanguageTag(langCode)
        Locale.setDefault(locale)

        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)

        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Status bar
        JsonParser.setLightStatusBar(window, false)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // Transparent content background with window insets handling
        val mainView = findViewById<android.widget.FrameLayout>(android.R.id.content)!!
        mainView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(mainView, InsetsListener(7, mainView, this))

        // Animate the logo back and forth horizontally
        val translateDistance = 16f * resources.displayMetrics.density
        val translationAnimator = ObjectAnimator.ofFloat(binding.logoIv, "translationX", -translateDistance, translateDistance).apply {
            // With REVERSE and INFINITE the logo goes back and forth forever, taking 6 s each way
            // and 12 s for a full cycle.
            duration = 6000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
        // The local val hides the field inside onCreate, so it is copied here for the lifecycle
        // methods to reach.
        this.translationAnimator = translationAnimator

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 9))

        binding.getStartedButton.setOnClickListener(ClickHandler(this, 15))
    }

    override fun onDestroy() {
        // Cancel and release the logo animation
        translationAnimator?.cancel()
        translationAnimator = null
        super.onDestroy()
    }

    override fun onPause() {
        translationAnimator?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        translationAnimator?.resume()
    }
}
