/*
 * Resolves theme attributes to typed values, with a caller-given fallback.
 */
package attrs

import android.content.Context
import android.util.TypedValue

/** Reads attributes of a context's theme. */
object ThemeAttributes {
    /** The theme's boolean value of [attributeResId], or [defaultValue] when it has none. */
    @JvmStatic
    fun resolveBoolean(context: Context, attributeResId: Int, defaultValue: Boolean): Boolean {
        val value = TypedValue()
        // References are followed. An attribute that is missing or not a boolean gives the
        // default, and any nonzero data counts as true.
        return if (context.theme.resolveAttribute(attributeResId, value, true) &&
            value.type == TypedValue.TYPE_INT_BOOLEAN
        ) {
            value.data != 0
        } else {
            defaultValue
        }
    }
}
