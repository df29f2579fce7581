/*
 * Small adapters turn a SubmitClickCallback or a plain function into Android's click and
 * editor-action listeners.
 */
package id

import android.view.View
import android.widget.TextView

/** Told that a screen's add/submit button was tapped. */
fun interface SubmitClickCallback {
    fun onSubmitClicked()
}

/** Calls [listener] on each tap of this button. */
fun View.setOnSubmitClick(listener: SubmitClickCallback) = setOnClickListener { listener.onSubmitClicked() }

/** Runs [action] on the keyboard's action key of this field. */
fun TextView.setOnEditorAction(action: () -> Unit) = setOnEditorActionListener { _, _, _ ->
    action()
    // Returning true marks the action as consumed, so the field's default handling of the key does
    // not run.
    true
}
