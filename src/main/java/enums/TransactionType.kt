/*
 * Pairs each direction with its text and sign; all lists CREDIT and then DEBIT, in declaration
 * order.
 */
package enums

/** A passbook entry's direction: its server [label] and the [sign] shown before the amount. */
enum class TransactionType(val label: String, val sign: String) {
    CREDIT("CREDIT", "+"),
    DEBIT("DEBIT", "-");

    companion object {
        val all: List<TransactionType> = values().toList()
    }
}
