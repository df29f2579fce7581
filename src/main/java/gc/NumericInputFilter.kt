/*
 * Filters text as it is typed or pasted, dropping characters the chosen code does not allow. Any
 * code other than 1 accepts everything.
 */
package gc

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter whose [code] picks what may be typed. 1 (a person's name): letters, spaces and
 * dots only, so digits and other symbols are dropped as they are typed or pasted.
 */
class NumericInputFilter(private val code: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        if (code != 1) return null
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (c.isLetter() || c == ' ' || c == '.') kept.append(c)
        }
        // Returning null keeps the input as typed. A shorter result replaces it, so pasting "Jo3n"
        // gives "Jon".
        return if (kept.length == end - start) null else kept
    }
}
