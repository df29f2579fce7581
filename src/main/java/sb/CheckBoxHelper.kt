/*
 * Each call to attach sets the red-brackets label and the default unticked image, replacing
 * whatever image the box showed before.
 */
package sb

import android.app.Activity
import com.evveza.R
import databinding.IncCheckBoxBinding
import game.GameType

/**
 * The all-brackets check box of the red bracket screen: its label and unticked look.
 */
class CheckBoxHelper {
    fun attach(activity: Activity, binding: IncCheckBoxBinding, gameType: GameType) {
        binding.tvLabel.text = activity.getString(R.string.text_all_red_brackets)
        binding.ivCheckBox.setImageResource(R.drawable.ic_check_box_default_white)
    }
}
