/*
 * Maps short broadcast keys to full intent action strings by putting one fixed prefix in front.
 * Aliases are constants equal to the same key, so each of them gives the same action. ActionNames
 * offers further method names that all return the same result.
 */
package broadcast

/**
 * Names of the app's local (LocalBroadcastManager) broadcasts. Each constant is a short key; the
 * intent action is [getAction] of it. Keys that name the same event (balance, user info, language)
 * share one value, so a sender and a receiver meet whichever name each uses.
 */
object BroadcastActions {
    /**
     * Every action is this prefix followed by the key; the language aliases all use the value
     * LANGUAGE_CHANGE, so they resolve to one action.
     */
    private const val PREFIX = "com.evveza.action."

    /** The wallet balance may have changed on the server: AccountBalanceHelper fetches it again. */
    const val ACCOUNT_BALANCE = "ACCOUNT_BALANCE"

    /** A new balance was stored: screens showing it read it again (send after storing it). */
    const val BALANCE_UPDATED = "BALANCE_UPDATED"
    const val balanceAction = BALANCE_UPDATED

    /** The user's profile data changed. */
    const val USER_INFO = "USER_INFO"
    const val USER_INFO_UPDATED = USER_INFO

    /** The app language changed (lists reload their texts). */
    const val LANGUAGE = "LANGUAGE_CHANGE"
    const val LANGUAGE_CHANGE = LANGUAGE
    const val LANGUAGE_CHANGED = LANGUAGE
    /**
     * updateAction is a language alias too, not a general update event.
     */
    const val updateAction = LANGUAGE

    /**
     * These keys have no alias; their actions are the prefix followed by the key as written.
     */
    const val PASSBOOK = "PASSBOOK"
    const val SUPPORT = "SUPPORT"
    const val fundsAction = "FUNDS"

    /** The intent action of [key]. */
    @JvmStatic
    fun getAction(key: String): String = PREFIX + key

    @JvmStatic
    fun actionName(key: String): String = getAction(key)

    /** The same mapping under the other names callers use. */
    object ActionNames {
        @JvmStatic fun getAction(key: String): String = BroadcastActions.getAction(key)
        @JvmStatic fun actionName(key: String): String = BroadcastActions.getAction(key)
        @JvmStatic fun actionFor(key: String): String = BroadcastActions.getAction(key)
        @JvmStatic fun name(key: String): String = BroadcastActions.getAction(key)
        @JvmStatic fun nameOf(key: String): String = BroadcastActions.getAction(key)
        @JvmStatic fun resolve(key: String): String = BroadcastActions.getAction(key)
    }
}
