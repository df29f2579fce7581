package ni

import android.widget.TextView

/** Hands the keyboard's action key of this field to [listener]. */
fun TextView.setOnDoneAction(listener: TextView.OnEditorActionListener) = CoroutineScopes.setOnDoneAction(this, listener)

/** Runs [listener] after each change of [input]'s text. */
fun afterTextChangedListener(input: TextView, listener: android.text.TextWatcher) = input.addTextChangedListener(listener)
