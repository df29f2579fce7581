/*
 * Builds two fixed lists of ten two-character jodis each, computed once when the object is first
 * used.
 */
package fb

/**
 * The red brackets: the jodis of one digit twice (00, 11 ... 99) and of a digit with its cut
 * (05, 16, 27, 38, 49, 50, 61, 72, 83, 94).
 */
object RedBracketValues {
    val singleDigits: List<String> = (0..9).map { "$it$it" }
    val doubleDigits: List<String> = (0..9).map { "$it${PanaData.cut(it)}" }
}
