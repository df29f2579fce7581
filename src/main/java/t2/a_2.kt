package t2

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour resources. */
object a_2 {
    /** The colour of [colorRes]. */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
