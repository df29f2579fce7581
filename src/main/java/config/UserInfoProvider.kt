/*
 * Reads the stored user's name and builds up to two uppercase initials from its first words.
 */
package config

import android.content.Context
import k0.ViewUtils

/** The signed-in user's name for the side menu, and its initials. */
object UserInfoProvider {
    /**
     * When there is no stored user info or no name, this gives "", which yields empty initials.
     */
    fun getUserName(context: Context): String = ViewUtils.getUserInfo(context)?.userName.orEmpty()

    /** "Ravi Kumar" -> "RK", "ravi" -> "R", "" -> "". */
    fun getInitials(name: String): String =
        name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercase() }
}
