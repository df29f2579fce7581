/*
 * Item-click handler for suggestion lists on several bid screens. Based on the code and the
 * owner's type, it moves focus to that screen's points field.
 */
package id

import android.view.View
import android.widget.AdapterView
import com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity

/**
 * A suggestion picked in a list field; [code] 3: a red bracket picked moves on to the points;
 * 1: a half sangam B close pana picked moves on to the points.
 */
class ItemClickListener(private val owner: Any?, private val code: Int) : AdapterView.OnItemClickListener {
    /**
     * The picked position and item are not read; only the focus moves.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (code) {
            // An owner of another type makes the pick do nothing.
            3 -> (owner as? RedBracketGameActivity)?.binding?.layoutGameInput?.etPoints?.requestFocus()
            // Code 1 applies to a HalfSanGamBGameActivity owner; any other owner ignores the pick.
            1 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity)?.binding?.incHalfSanGamB?.etPoints?.requestFocus()
            // 2: a panel picked in the panel group screen moves on to the points.
            2 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity)?.binding?.incPanelGroup?.pointsInput?.requestFocus()
        }
    }
}
