/*
 * Maps the integer alert codes to named outcomes and back.
 */
package ha

/** The outcome an alert shows; the dialogs pick icon and title by [code]. */
enum class AlertType(val code: Int) {
    ALERT_NONE(0),
    ALERT_SUCCESS(1),
    ALERT_FAILED(2),
    ALERT_WARNING(3),
    ALERT_DEVELOPMENT(4),
    ALERT_GOOD_LUCK(5),
    ALERT_NOPE(6);

    companion object {
        /**
         * An unknown code falls back to ALERT_NONE instead of throwing; for example, fromCode(9)
         * gives ALERT_NONE.
         */
        fun fromCode(code: Int): AlertType = entries.firstOrNull { it.code == code } ?: ALERT_NONE
    }
}
