package country

/**
 * Turns the country index stored by the sign-in screens into its code.
 */
object CountryCodes {
    /** Dial code with the plus sign, e.g. "+91"; an unknown index gives the first country's. */
    fun dialCode(index: Int): String = CountryData.dialCodes.getOrElse(index) { CountryData.dialCodes[0] }

    /** Same code as [dialCode], as the server's check-mobile-number call takes it. */
    fun codeFor(index: Int): String = dialCode(index)
}
