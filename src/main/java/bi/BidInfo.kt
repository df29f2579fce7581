/*
 * Defines a callback whose default methods all lead to onBidInfo, so a single lambda answers every
 * kind of event. An implementer overrides only the member whose arguments it needs.
 */
package bi

import com.evveza.model.home.jackpot.subGame.PickupDateModel

/**
 * Callback handed from screens to dialogs and helpers; each caller answers the member it needs.
 * [onBidInfo] is the plain "done" callback (and what a lambda implements).
 */
fun interface BidInfo {
    fun onBidInfo()

    /** A choice was made (a session "Open"/"Close", a date, a media source ...). */
    fun onOptionChosen(value: Any?, type: Any?) {
        onBidInfo()
    }

    /** An item was chosen in a picker sheet (an app-lock frequency ...). */
    fun callback(item: Any?) {
        // Each picker default forwards to onOptionChosen with a null type, which by default calls
        // onBidInfo; overriding onOptionChosen catches every choice at once.
        onOptionChosen(item, null)
    }

    /** A date was picked in the pickup-date sheet. */
    fun onPickupItemClick(model: PickupDateModel) {
        onOptionChosen(model, null)
    }

    /** Digits were picked in a digit sheet. */
    fun onDigitSelected(digits: ArrayList<*>) {
        onOptionChosen(digits, null)
    }

    /** The user chose to leave for the login screen (mPIN registration sheet's "Go to login"). */
    fun logout() {
        onBidInfo()
    }
}
