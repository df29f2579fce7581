/*
 * fromValue maps only 2 to night; 0, 1 or any unknown value gives day.
 */
package enums

/** Day or night look of the screens, by the stored theme value (see fa.ThemeMode: 2 night, else day). */
enum class UiMode(val value: Int) {
    UI_MODE_DAY(1),
    UI_MODE_NIGHT(2);

    companion object {
        fun fromValue(value: Int): UiMode = if (value == UI_MODE_NIGHT.value) UI_MODE_NIGHT else UI_MODE_DAY
    }
}
