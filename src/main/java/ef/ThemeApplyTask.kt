package ef

import androidx.appcompat.app.AppCompatDelegate
import fa.ThemeMode
import kotlinx.coroutines.CoroutineScope

/**
 * Work started in a coroutine; [code] picks it. 0: applies the stored theme [mode] (2 night, else day) to the app,
 * when it differs from the one in force.
 */
class ThemeApplyTask(private val mode: Int, private val continuation: Any?, private val code: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (code) {
            0 -> {
                val night = if (ThemeMode.fromValue(mode) == ThemeMode.UI_MODE_NIGHT) AppCompatDelegate.MODE_NIGHT_YES
                else AppCompatDelegate.MODE_NIGHT_NO
                if (AppCompatDelegate.getDefaultNightMode() != night) AppCompatDelegate.setDefaultNightMode(night)
            }
        }
    }
}
