/*
 * Maps an integer source value to an enum entry, falling back to FROM_PROVIDER for any unknown
 * value.
 */
package ga

/** Where a game dialog was opened from; [value] 2 (before playing) makes it non-cancelable. */
enum class GameSource(val value: Int) {
    FROM_PROVIDER(1),
    FROM_GAME_PLAY(2);

    companion object {
        fun fromValue(value: Int): GameSource = entries.firstOrNull { it.value == value } ?: FROM_PROVIDER
    }
}
