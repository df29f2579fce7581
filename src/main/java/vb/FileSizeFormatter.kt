/*
 * Turns byte counts and playback positions into short display text, formatted with the English
 * locale so the decimal point is a dot on every device.
 */
package vb

import java.util.Locale

/** Sizes and durations of chat media as text. */
class FileSizeFormatter {
    /** [bytes] as "512 B", "1.5 KB", "2.0 MB"; "" when unknown. */
    fun formatFileSize(bytes: Long?): String {
        if (bytes == null || bytes < 0) return ""
        if (bytes < 1024) return "$bytes B"
        val kb = bytes / 1024.0
        // 1536 bytes give 1.5 KB; from 1024 KB on it falls through to MB, so 1048576 bytes show as
        // 1.0 MB.
        if (kb < 1024) return String.format(Locale.ENGLISH, "%.1f KB", kb)
        return String.format(Locale.ENGLISH, "%.1f MB", kb / 1024.0)
    }

    companion object {
        /** A playback position in milliseconds as "mm:ss". */
        fun formatDuration(millis: Int): String {
            // Integer division drops the leftover milliseconds: 125999 gives 125 seconds, shown as
            // 02:05.
            val seconds = millis / 1000
            return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
        }
    }
}
