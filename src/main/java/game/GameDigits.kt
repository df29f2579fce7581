package game

/** The digits a bid can be placed on. */
object GameDigits {
    /** The digits 0..9 (as text) offered in the SP / DP / TP digit sheet; each stands for its SP, DP and TP panas. */
    val panaList: List<String> = (0..9).map { it.toString() }
}
