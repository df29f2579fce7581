/*
 * Clears every EmojiSpan from the whole text, then walks the chosen range one code point at a time
 * and spans each code point that isEmoji accepts.
 */
package processor

import android.content.Context
import android.text.Spannable

/** Finds emoji in a text and marks each with an [EmojiSpan]. */
object EmojiProcessor {
    /**
     * Replaces the [EmojiSpan]s of [text] with one per emoji found from [start] on, over [length]
     * chars (-1: to the end). Each span draws its emoji [emojiSize] px high, aligned to the line
     * bottom (alignment 0) or the baseline (1). [textSize] is the view's text size. Nothing is
     * marked when [useSystemDefault] is set: the system then draws its own emoji.
     */
    @JvmStatic
    fun process(
        context: Context,
        text: Spannable?,
        emojiSize: Int,
        alignment: Int,
        textSize: Int,
        start: Int,
        length: Int,
        useSystemDefault: Boolean,
    ) {
        if (useSystemDefault || text == null) return
        val textLength = text.length
        // For example, with 10 chars and start 2, length 5 gives end 7, while a length of -1 or of
        // 8 or more runs to 10.
        val end = if (length < 0 || length >= textLength - start) textLength else start + length
        // Old spans are removed across the whole text, not only the range, so emoji outside the
        // range have no span until they are processed again.
        for (span in text.getSpans(0, textLength, EmojiSpan::class.java)) {
            text.removeSpan(span)
        }
        var i = start
        while (i < end) {
            // Stepping by code point keeps a surrogate pair, such as an emoticon above 0xFFFF,
            // inside one span.
            val codePoint = Character.codePointAt(text, i)
            val count = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                text.setSpan(EmojiSpan(emojiSize, alignment), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i += count
        }
    }

    /** Whether [codePoint] lies in one of Unicode's emoji blocks. */
    @JvmStatic
    fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || // mahjong, cards, enclosed, pictographs, emoticons, transport, symbols
            codePoint in 0x2600..0x27BF || // miscellaneous symbols, dingbats
            codePoint in 0x2B05..0x2B55 // arrows, stars, circles
}
