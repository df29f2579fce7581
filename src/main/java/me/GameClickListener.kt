/*
 * Adapts a no-argument function to a view click listener and ignores which view was clicked.
 */
package me

import android.view.View

/**
 * Click listener that runs [onClick].
 */
class GameClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick()
    }
}
