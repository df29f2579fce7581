/*
 * fromValue treats any unknown stored value, such as 0, as day; isNightTheme is true only for
 * UI_MODE_NIGHT.
 */
package fa

/** The app's day/night theme; [mode] is the stored value (1 day, 2 night). */
enum class ThemeMode(val mode: Int, val displayName: String) {
    UI_MODE_DAY(1, "Day"),
    UI_MODE_NIGHT(2, "Night");

    companion object {
        fun fromValue(value: Int): ThemeMode = entries.firstOrNull { it.mode == value } ?: UI_MODE_DAY
        fun isNightTheme(themeMode: ThemeMode): Boolean = themeMode == UI_MODE_NIGHT
    }
}
