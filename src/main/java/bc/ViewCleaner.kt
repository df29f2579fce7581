/*
 * Walks a view tree depth-first, clearing click listeners.
 */
package bc

import android.view.View
import android.view.ViewGroup

/** Drops the click listeners a dialog set on a view and its children, so a destroyed view holds no callbacks. */
object ViewCleaner {
    fun clean(view: View?) {
        view ?: return
        // Groups lose their own listener too before their children are visited; a null view ends
        // that branch.
        view.setOnClickListener(null)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) clean(view.getChildAt(i))
        }
    }
}
