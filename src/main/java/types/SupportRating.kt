/*
 * Ordinals run from 0 for very poor to 4 for happy, the order values() returns and any list built
 * from it follows.
 */
package types

import com.evveza.R

/** The five ratings of the thank-you sheet, worst first; [labelRes] is the caption. */
enum class SupportRating(val labelRes: Int) {
    SUPPORT_VERY_POOR(R.string.support_rating_very_poor),
    SUPPORT_POOR(R.string.support_rating_poor),
    SUPPORT_AVERAGE(R.string.support_rating_average),
    SUPPORT_SATISFIED(R.string.support_rating_satisfied),
    SUPPORT_HAPPY(R.string.support_rating_happy)
}
