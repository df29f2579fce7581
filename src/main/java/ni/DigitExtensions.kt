/*
 * Reduces a text's digits to one digit; for example, "49" sums to 13 and gives "3".
 */
package ni

/** The last digit of the sum of this text's digits ("123" gives "6", "5" gives "5"); text without digits stays as it is. */
fun String.digitWiseSum(): String {
    val digits = filter { it.isDigit() }
    if (digits.isEmpty()) return this
    return (digits.sumOf { it - '0' } % 10).toString()
}
