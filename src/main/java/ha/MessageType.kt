/*
 * Names the alert subjects by integer code. The codes skip 3 and 4, so they are not ordinals and
 * must not be read as such.
 */
package ha

/**
 * What an alert is about; the alert dialogs pick title and button text by [code]
 * (1 wrong OTP, 5 mPIN to set, 14 mPIN to enter again).
 */
enum class MessageType(val code: Int) {
    NONE(0),
    OTP_WRONG_ENTER(1),
    MOBILE_NUMBER(2),
    MPIN_REGISTER(5),
    MPIN_REGISTER_DID_NOT_MATCH(6),
    MPIN_CHANGE(7),
    ADD_BNK(8),
    ADD_UPI(9),
    WITHDRAWAL_FUND(10),
    USER_PROFILE_SET(11),
    USER_IDEA(12),
    GAME_ADD_MORE_BIDS(13),
    MPIN_ENTER(14);

    companion object {
        /**
         * Any code without an entry, such as 3 or 99, maps to NONE.
         */
        fun fromCode(code: Int): MessageType = entries.firstOrNull { it.code == code } ?: NONE
    }
}
