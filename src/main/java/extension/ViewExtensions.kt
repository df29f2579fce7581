package extension

import android.widget.TextView

/** Sets [listener] as the field's keyboard action. */
fun TextView.setOnEditorAction(listener: TextView.OnEditorActionListener) = setOnEditorActionListener(listener)
