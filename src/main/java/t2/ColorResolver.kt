package t2

import android.content.Context
import androidx.core.content.ContextCompat

/** Reads colour resources. */
object ColorResolver {
    /** The colour of [colorRes] in [context]'s theme. */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
