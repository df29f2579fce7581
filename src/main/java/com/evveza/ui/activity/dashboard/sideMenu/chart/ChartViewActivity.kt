/*
 * Reads a chart address from the launching intent, builds a WebView at runtime, adds it to the
 * layout container and loads the address into it. Creating the view is tried first with the
 * activity context and then with the application context. If both attempts fail, an error is shown
 * and the activity finishes before any setup. onDestroy stops the view, detaches it and destroys
 * it, then drops the reference.
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.evveza.ui.base.BaseActivity
import id.BackPressedCallback
import nd.ChartWebViewClient
import databinding.ChartViewBinding
import rg.Logger
import helpers.ActivityUtils

//loads a chart page in a web view
class ChartViewActivity : BaseActivity() {
    private lateinit var binding: ChartViewBinding

    private var webView: WebView? = null
    private val tag = "tagChartView"
    /**
     * Stays at its empty default when the intent has no KEY_CHART_URL extra.
     */
    private var chartUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChartViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("KEY_CHART_URL")) {
            // If the extra exists but holds no String, getStringExtra returns null, and Kotlin's
            // toString turns that into the text "null".
            chartUrl = intent.getStringExtra("KEY_CHART_URL").toString()
        }
        Logger.debug(tag, chartUrl)

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 19))

        ActivityUtils.setupWindow(activity = this)
        // The first failure retries with the application context. The second failure returns from
        // onCreate, so the later non-null assertions run only with a created view.
        webView = try {
            WebView(this)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                WebView(applicationContext)
            } catch (e2: Exception) {
                e2.printStackTrace()
                ActivityUtils.showError(this)
                finish()
                return
            }
        }


        // Add WebView dynamically to FrameLayout
        webView!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view is sized to fill the container before it is attached.
        binding.container.addView(webView)

        // Configure settings
        webView!!.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
        }

        // The client is set before loadUrl, so it also handles the first load.
        webView!!.webViewClient = ChartWebViewClient(this)

        webView!!.loadUrl(chartUrl)
    }

    /**
     * Detaching the view from the container comes before destroy, and the field is nulled so no
     * later access reaches a destroyed view.
     */
    override fun onDestroy() {
        webView?.apply {
            stopLoading()
            clearHistory()
            removeAllViews()
            binding.container.removeAllViews()
            destroy()
        }
        webView = null
        super.onDestroy()
    }
}
