/*
 * Commas are stripped before parsing. DecimalFormat rounds half-even to two places with the
 * default locale's separators: "1234.567" gives "1,234.57", and null or "abc" gives "0".
 */
package utils

import java.math.BigDecimal
import java.text.DecimalFormat

/** Money as shown: grouped thousands, up to two decimals ("12500.5" -> "12,500.5"); unreadable -> "0". */
object AmountFormatter {
    fun formatAmount(value: String?): String {
        val amount = value?.trim()?.replace(",", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return DecimalFormat("#,##0.##").format(amount)
    }

    /** Same as [formatAmount]. */
    fun format(value: String?): String = formatAmount(value)
}
