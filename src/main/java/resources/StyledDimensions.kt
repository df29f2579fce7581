/*
 * Reads a dimension that may be either a literal value or a ?attr reference. Plain values come
 * straight from the TypedArray.
 */
package resources

import android.content.Context
import android.content.res.TypedArray
import android.util.TypedValue

/** Dimension values of a [TypedArray] that may point at a theme attribute. */
object StyledDimensions {
    /**
     * The dimension at [index] in pixels; a theme attribute reference (?attr/...) is resolved in
     * [context]'s theme. [defaultValue] when there is no value.
     */
    @JvmStatic
    fun getDimensionPixelSize(context: Context, attributes: TypedArray, index: Int, defaultValue: Int): Int {
        val value = TypedValue()
        if (!attributes.getValue(index, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
            return attributes.getDimensionPixelSize(index, defaultValue)
        }
        // A theme attribute is resolved by reading a one-element attribute array from the theme.
        // The finally block recycles that temporary array even when the read throws.
        val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
        try {
            return themed.getDimensionPixelSize(0, defaultValue)
        } finally {
            themed.recycle()
        }
    }
}
