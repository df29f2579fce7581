package v2

import androidx.core.graphics.ColorUtils

/** Colour helpers. */
object a_2 {
    /** [color] with its alpha set to [alpha] (0-255): a light tint of an accent colour. */
    @JvmStatic
    fun e(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
