/*
 * Builds the hundred strings once; for example, 7 is padded to "07".
 */
package numbers

/**
 * The jodis: every two-digit number "00" to "99".
 */
object JodiNumbers {
    val list: List<String> = (0..99).map { it.toString().padStart(2, '0') }
}
