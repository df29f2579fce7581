/*
 * Compares the stored balance with bid totals as BigDecimal, so an amount such as "1,500.50"
 * compares exactly, with no floating-point rounding. Every value is read through amountOf. Most
 * methods, including those of the nested object, are other names for three checks: the balance is
 * above zero; the balance is above zero and at least the total; a given balance string covers a
 * total.
 */
package x9

import android.content.Context
import k0.ViewUtils
import java.math.BigDecimal

/**
 * Wallet balance checks for bids. The balance is the one stored for the signed-in user
 * (ViewUtils.getBalance); a missing or unreadable balance counts as 0.
 */
object AccountHelper {

    /**
     * Trims the text, removes commas and parses it: "1,500.50" gives 1500.50, while null, blank or
     * "abc" gives zero instead of throwing.
     */
    private fun amountOf(value: String?): BigDecimal =
        value?.trim()?.replace(",", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** The stored balance. */
    fun balance(context: Context): BigDecimal = amountOf(ViewUtils.getBalance(context))

    /** Whether [balance] covers [total]. */
    fun canAfford(total: Int, balance: String?): Boolean = amountOf(balance) >= BigDecimal(total)

    /** Whether the stored balance is above 0. */
    fun hasBalance(context: Context): Boolean = balance(context) > BigDecimal.ZERO

    /** Whether the stored balance is above 0 and covers [total]. */
    fun hasBalance(context: Context, total: Int): Boolean = hasEnoughBalance(context, total)

    /**
     * The zero check comes first, so a balance of 0 with a total of 0 gives false. The stored
     * balance is read twice per call.
     */
    fun hasEnoughBalance(context: Context, total: Int): Boolean =
        hasBalance(context) && balance(context) >= BigDecimal(total)

    /**
     * These five all return hasBalance(context) and never compare against a bid total.
     */
    fun hasSufficientBalance(context: Context): Boolean = hasBalance(context)
    fun checkBalance(context: Context): Boolean = hasBalance(context)
    fun canPlaceBid(context: Context): Boolean = hasBalance(context)
    fun isReady(context: Context): Boolean = hasBalance(context)
    fun isAccountValid(context: Context): Boolean = hasBalance(context)

    /** An amount as shown: no trailing zeros, no exponent ("1500.50" -> "1500.5"). */
    fun formatAmount(value: String?): String = amountOf(value).stripTrailingZeros().toPlainString()

    /** A charge of [value] rupees as shown ("5" -> "₹5"). */
    fun getCharge(value: String?): String = "₹" + formatAmount(value)

    /** The same checks, under the name the bid dialogs use. */
    object AccountBalanceChecker {
        // Here the one-argument checks only test for a positive balance; only the two-argument
        // ones compare with a total.
        fun isBalanceAvailable(context: Context): Boolean = hasBalance(context)
        fun isBalanceEnough(context: Context): Boolean = hasBalance(context)
        fun isAccountReady(context: Context): Boolean = hasBalance(context)
        fun hasBalance(context: Context): Boolean = AccountHelper.hasBalance(context)
        fun hasSufficientBalance(context: Context): Boolean = AccountHelper.hasBalance(context)
        fun hasSufficientBalance(context: Context, total: Int): Boolean = hasEnoughBalance(context, total)
        fun hasEnoughBalance(context: Context, total: Int): Boolean = AccountHelper.hasEnoughBalance(context, total)

        /** Whether [total] stays within [balance]. */
        fun isBidWithinLimit(total: Int, balance: String?): Boolean = canAfford(total, balance)

        // All three give AccountHelper.formatAmount, so "2.000" becomes "2" and an unreadable
        // value becomes "0".
        fun formatAmount(value: String?): String = AccountHelper.formatAmount(value)
        fun formatBalance(value: String?): String = AccountHelper.formatAmount(value)
        fun format(value: String?): String = AccountHelper.formatAmount(value)
    }
}
