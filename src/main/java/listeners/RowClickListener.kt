/*
 * Handles a row tap by code: code 2 opens the row's document URL in any app that can view it, and
 * other codes do nothing.
 */
package listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evveza.model.auth.DocumentIds
import apiconfig.UrlConfig

/**
 * Row click listener whose [code] picks the action for the row at [position] of [adapter].
 * 1: a KYC status row (the status screen shows the stored status; nothing to open);
 * 2: an uploaded document opens its file (IMAGE_BASE_URL + document) in a viewer.
 */
class RowClickListener(private val position: Int, private val code: Int, private val adapter: Any?, private val model: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            2 -> {
                // Without a DocumentIds model, or with a null document path, the tap is ignored.
                val document = (model as? DocumentIds)?.document ?: return
                // An empty path would make the URL just the base address, so it is skipped.
                if (document.isEmpty()) return
                val context = v?.context ?: return
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(UrlConfig.IMAGE_BASE_URL + document))
                // The resolveActivity check avoids ActivityNotFoundException. When no app handles
                // the URL, nothing happens.
                if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
            }
        }
    }
}
