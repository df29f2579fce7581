/*
 * Implements suspend (CoroutineScope) -> Unit, so it can be handed to a coroutine builder; codes
 * other than 0 do nothing.
 */
package ef

import androidx.appcompat.app.AppCompatDelegate
import fa.ThemeMode
import kotlinx.coroutines.CoroutineScope

/**
 * Work started in a coroutine; [code] picks it. 0: applies the stored theme [mode] (1 day, 2 night) to the app,
 * when it differs from the one in force; with no theme stored (0) the app keeps the system's.
 */
class ThemeApplyTask(private val mode: Int, private val continuation: Any?, private val code: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (code) {
            0 -> {
                if (mode == 0) return
                // Any stored value other than 2 maps to day, so 1 or 3 gives MODE_NIGHT_NO and
                // only 2 gives MODE_NIGHT_YES.
                val night = if (ThemeMode.fromValue(mode) == ThemeMode.UI_MODE_NIGHT) AppCompatDelegate.MODE_NIGHT_YES
                else AppCompatDelegate.MODE_NIGHT_NO
                if (AppCompatDelegate.getDefaultNightMode() != night) AppCompatDelegate.setDefaultNightMode(night)
            }
        }
    }
}
