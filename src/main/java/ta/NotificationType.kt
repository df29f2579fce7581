/*
 * fromCode matches on the code alone, so a null or unknown code falls back to GENERAL. Each
 * entry's viewType equals its code.
 */
package ta

/** Kind of a notification row by its code: 16 image promo, 17 video promo, anything else text. */
enum class NotificationType(val code: Int, val viewType: Int) {
    GENERAL(0, 0),
    PROMO_IMAGE(16, 16),
    PROMO_VIDEO(17, 17);

    companion object {
        fun fromCode(code: Int?): NotificationType = entries.firstOrNull { it.code == code } ?: GENERAL
    }
}
