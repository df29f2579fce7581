package views

import android.widget.TextView

/** The view's text, trimmed. */
fun TextView.getTextValue(): String = text?.toString()?.trim() ?: ""
