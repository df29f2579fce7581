package country

/**
 * The countries the sign-in screens offer, by index: the stored "countryCode" is an index here.
 */
object CountryData {
    /** Dial codes by index (0 = India). */
    val dialCodes = listOf("+91")
}
