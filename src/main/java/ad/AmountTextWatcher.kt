/*
 * Text watcher shared by several input screens; after each edit, code picks the screen and the
 * reaction. The reaction is one of: moving focus when a field reaches full length, queuing a jodi,
 * toggling a submit button, or storing a caption. A target of a type other than the one the code
 * expects is ignored.
 */
package ad

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.fund.WithdrawFundActivity

/**
 * Text watcher whose [code] picks the action after each change of the watched field.
 * 1: the withdraw amount; the send button is enabled while an amount is typed.
 * 7: the jodi digit bulk screen's digit field; a full jodi (two digits) is queued at once.
 * 10: the red bracket field; a full bracket (two digits) moves on to the points.
 */
class AmountTextWatcher(private val target: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            10 -> (target as? com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity)?.let {
                // Focus moves whenever the text is exactly two characters long, including after a
                // deletion leaves two.
                if ((s?.length ?: 0) == 2) it.binding.layoutGameInput.etPoints.requestFocus()
            }
            // 9: the panel group screen's panel field; a full panel (three digits) moves on to the points.
            9 -> (target as? com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity)?.let {
                // Same rule with three characters, so typing "123" moves focus to the points
                // field.
                if ((s?.length ?: 0) == 3) it.binding.incPanelGroup.pointsInput.requestFocus()
            }
            7 -> (target as? com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitBulkGameActivity)?.let {
                // The jodi is submitted as soon as the second digit is typed, with no button
                // press.
                if ((s?.length ?: 0) == 2) it.submitBid()
            }
            // 16: the user-idea field; submit is enabled while an idea is typed.
            16 -> (target as? com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity)?.let {
                // Whitespace-only text counts as empty, so the submit button stays disabled.
                it.isSubmitEnabled = !s.isNullOrBlank()
                it.updateSubmitButton()
            }
            // 17: the media preview's caption belongs to the item shown.
            17 -> (target as? com.evveza.ui.activity.dashboard.support.MediaPreviewActivity)?.let { screen ->
                screen.selectedMedia.find { it.isSelected }?.caption = s?.toString().orEmpty()
            }
            1 -> (target as? WithdrawFundActivity)?.let {
                it.isSubmitEnabled = !s.isNullOrBlank()
                it.updateSubmitButton()
            }
        }
    }
}
