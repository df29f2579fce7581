/*
 * Robolectric tests of emoji spans. EmojiTextView should wrap each emoji in an EmojiSpan unless it
 * is set to use system emoji, and EmojiProcessor.process should change only the range it is given.
 * spanRanges lists each EmojiSpan as a start and end offset, sorted by start.
 */
package com.dalnelix.emojilibrary

import android.text.SpannableStringBuilder
import android.text.Spanned
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import processor.EmojiProcessor
import processor.EmojiSpan

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmojiTextViewTest {
    private fun spanRanges(text: CharSequence) = (text as? Spanned)?.let { spanned ->
        spanned.getSpans(0, spanned.length, EmojiSpan::class.java)
            .map { spanned.getSpanStart(it) to spanned.getSpanEnd(it) }.sortedBy { it.first }
    } ?: emptyList()

    @Test
    fun eachEmojiOfTheTextGetsASpanUnlessTheSystemEmojiAreUsed() {
        val view = EmojiTextView(RuntimeEnvironment.getApplication())
        view.text = "Hi \uD83D\uDE00 \u2764!"
        // Offsets count UTF-16 chars: the first emoji is a surrogate pair at 3 to 5, and the
        // second is a single char at 6 to 7.
        assertEquals(listOf(3 to 5, 6 to 7), spanRanges(view.text))

        view.setUseSystemDefault(true)
        view.text = "Hi \uD83D\uDE00!"
        assertEquals(emptyList<Pair<Int, Int>>(), spanRanges(view.text))
    }

    @Test
    fun onlyTheGivenRangeIsProcessed() {
        val text = SpannableStringBuilder("\uD83D\uDE00a\uD83D\uDE00b\uD83D\uDE00")
        EmojiProcessor.process(RuntimeEnvironment.getApplication(), text, 40, 1, 20, 2, 4, false)
        // The text holds three emoji, at 0 to 2, 3 to 5 and 6 to 8; only the middle one should get
        // a span.
        assertEquals(listOf(3 to 5), spanRanges(text))
    }
}
