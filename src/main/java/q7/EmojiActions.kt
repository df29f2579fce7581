/*
 * Switches a message bar between the emoji panel and the keyboard: it toggles the panel frame's
 * visibility, swaps the button icon and tells the listener which way it went. The state lives in
 * the frame's visibility, so anything else that hides or shows the frame changes what the next
 * toggle does.
 */
package q7

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow

/** What the emoji panel tells its screen. */
interface KeyboardVisibilityListener {
    /** The emoji panel was opened or closed. */
    fun onEmojiVisibilityChanged()

    /** The emoji panel is gone. */
    fun onEmojiHidden()
}

/**
 * The emoji button of a message bar: it switches [emojiFrame] between the emoji panel and the
 * keyboard for [editText], showing [keyboardIcon] on [emojiButton] while the panel is open and
 * [emojiIcon] otherwise.
 */
class EmojiActions(
    private val activity: Activity,
    private val emojiFrame: View,
    private val editText: EditText,
    private val emojiButton: ImageView
) {
    var keyboardListener: KeyboardVisibilityListener? = null
    var emojiIcon: Int = 0
    var keyboardIcon: Int = 0

    /** The open emoji panel, null while closed. */
    var emojiPopup: PopupWindow? = null

    /** Opens the panel when closed, else closes it. */
    fun toggle() {
        // Any state but VISIBLE, including INVISIBLE, counts as closed.
        val open = emojiFrame.visibility != View.VISIBLE
        emojiFrame.visibility = if (open) View.VISIBLE else View.GONE
        // An icon left at 0 means no resource, so the button keeps its current image.
        if (open && keyboardIcon != 0) emojiButton.setImageResource(keyboardIcon)
        if (!open && emojiIcon != 0) emojiButton.setImageResource(emojiIcon)
        if (open) keyboardListener?.onEmojiVisibilityChanged() else keyboardListener?.onEmojiHidden()
        editText.requestFocus()
    }
}
