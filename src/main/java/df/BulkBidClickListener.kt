/*
 * Adapts a Kotlin function to a view click listener, ignoring the clicked view.
 */
package df

import android.view.View

/**
 * Click listener that runs [onClick].
 */
class BulkBidClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick()
    }
}
