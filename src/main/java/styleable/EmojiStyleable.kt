package styleable

import com.evveza.R

/** Attributes of the emoji text views (com.dalnelix.emojilibrary). */
object EmojiStyleable {
    /**
     * Index 0 alignment, 1 emoji size, 2 text length to process, 3 text start, 4 use the system's
     * emoji.
     */
    @JvmField
    val ATTRS: IntArray = R.styleable.Emojicon
}
