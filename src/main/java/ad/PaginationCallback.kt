/*
 * Plays two roles. As a Runnable, code 14 opens the upload KYC screen's document picker. When
 * built with the one-argument constructor, it is a page bar listener that passes the tapped page
 * number to onPage.
 */
package ad

import kb.PaginationHelper
import com.evveza.ui.activity.dashboard.fund.uploadKyc.UploadKYCActivity

/**
 * Callback whose [code] picks the action for [owner]. 14: the storage permission is already held
 * (nothing had to be asked), so the upload KYC screen opens its document picker.
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : Runnable, PaginationHelper.OnPageSelected {
    /**
     * Null for instances made with the primary constructor, so for those, page selection does
     * nothing.
     */
    private var onPage: ((Int) -> Unit)? = null

    /** A page bar's listener: [onPage] gets the page number tapped. */
    constructor(onPage: (Int) -> Unit) : this(null, -1) {
        this.onPage = onPage
    }

    override fun onPageSelected(page: Int) {
        onPage?.invoke(page)
    }

    override fun run() {
        when (code) {
            14 -> (owner as? UploadKYCActivity)?.pickDocument()
        }
    }
}
