/*
 * Decides from a screen's whereMainGame value which inputs a bid screen shows, and forces the
 * screen's text fields to numeric input. Every predicate is a plain comparison with 1 or 2: 1
 * turns on the main market choices and 2 the single-session layout. Any other value, such as 3,
 * makes every equality test false while isOpenGameType stays true.
 */
package bid

/**
 * Which inputs a bid screen offers, from its "KEY_WHERE_MAIN_GAME" value (1 main market with an
 * Open and a Close session, 2 starline, 3 jackpot: one session each).
 */
class BidAmountValidator {
    /** Makes the fields of a bid screen's input area ([binding]) take digits only. */
    /** Same as [setupInput]. */
    fun setupBidInputs(binding: androidx.viewbinding.ViewBinding, gameType: game.GameType) = setupInput(binding, gameType)

    /**
     * Walks the binding's whole view tree depth first, so every EditText nested at any depth gets
     * the number input type, replacing the type the layout set.
     */
    fun setupInput(binding: androidx.viewbinding.ViewBinding, gameType: game.GameType) {
        fun walk(view: android.view.View) {
            if (view is android.widget.EditText) view.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(binding.root)
    }

    /** The main market: both sessions can be chosen. */
    fun isMainGame(whereMainGame: Int): Boolean = whereMainGame == 1

    /** A game with a single session, so no session selector is offered. */
    fun isCloseOnly(whereMainGame: Int): Boolean = whereMainGame == 2

    /**
     * Hides a view for the single-session games; this is the same test as isCloseOnly and
     * usesSingleView.
     */
    fun shouldHideView(whereMainGame: Int): Boolean = whereMainGame == 2

    /** The single-session games ([whereMainGame] 2): the digit panel shows instead of the date and session inputs. */
    fun isSpecialMode(whereMainGame: Int): Boolean = whereMainGame == 2

    /** Whether the screen shows its open-session inputs (every game but the close-only starline). */
    fun isOpenGameType(whereMainGame: Int): Boolean = whereMainGame != 2

    /** The main market's two digit panel takes bids on the close session (its Close label shows). */
    fun isOpenPanel(whereMainGame: Int): Boolean = whereMainGame == 1

    /** The panel group screen's primary input (with its Close session) shows for the main market. */
    fun isPrimaryInput(whereMainGame: Int): Boolean = whereMainGame == 1

    /** Whether the single-session layout shows (the single-session games, [whereMainGame] 2). */
    fun usesSingleView(whereMainGame: Int): Boolean = whereMainGame == 2

    /** The main market (the family whose game list offers Odd Even) shows the odd/even choice; others show the date choice. */
    fun usesOddEvenLayout(whereMainGame: Int): Boolean = whereMainGame == 1
}
