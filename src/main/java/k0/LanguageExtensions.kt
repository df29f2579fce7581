package k0

import android.content.Context

/** The chosen app language tag of this context's app ("en" when none). */
fun Context.getLanguageTag(): String = ViewUtils.getLanguage(this)
