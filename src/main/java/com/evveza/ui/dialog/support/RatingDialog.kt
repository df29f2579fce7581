/*
 * Stateless holder: clearSelectedRatings can be called but does nothing.
 */
package com.evveza.ui.dialog.support

/**
 * Rating state of the thank-you sheet between showings. Submitting a rating clears it; nothing is
 * kept yet, so this has nothing to clear.
 */
object RatingDialog {
    fun clearSelectedRatings() {}
}
