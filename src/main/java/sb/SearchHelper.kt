/*
 * Holds the pieces of a list sheet's search field, which callers fill in and wire up themselves. A
 * Watcher added to the field passes the whole text to the listener's onSuccess after every edit,
 * with empty text in place of null.
 */
package sb

import android.text.Editable
import android.text.TextWatcher
import databinding.IncPanaSearchBinding
import network.ApiResponseListener

/**
 * The search field of a list sheet: [watcher] reports each change of [searchLayout]'s text to
 * [callback] (as its onSuccess value), which filters the list.
 */
class SearchHelper {
    var callback: ApiResponseListener? = null
    var watcher: Watcher? = null
    var searchLayout: IncPanaSearchBinding? = null

    /** Tells [callback] the field's text after every change. */
    class Watcher(private val callback: ApiResponseListener?) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            callback?.onSuccess(s?.toString().orEmpty())
        }
    }
}
