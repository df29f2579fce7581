/*
 * Keeps every page load of a chart web view inside that web view.
 */
package nd

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** Keeps the chart page's links inside [activity]'s web view. */
class ChartWebViewClient(private val activity: Activity) : WebViewClient() {
    /**
     * Returning false lets the WebView load each link itself rather than passing it to another
     * app.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false
}
