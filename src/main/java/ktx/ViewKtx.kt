package ktx

import android.content.Context
import android.view.View
import viewutils.getLanguage
import viewutils.setClickListener

/** Runs [action] on a click of this view. */
fun View.bindClick(action: () -> Unit) = setClickListener(action)

/** The app's chosen language tag. */
fun Context.languageTag(): String = getLanguage()
