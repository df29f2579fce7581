/*
 * Maps the mPIN screen's back and Save buttons to the back dispatcher and to submitMpin; other
 * codes do nothing.
 */
package handlers

import android.view.View
import com.evveza.ui.activity.auth.MPinRegistrationActivity

/**
 * Clicks of MPinRegistrationActivity; [code] picks the action.
 * 0: back; 1: "Save" submits the mPIN.
 */
class MPinClickListener(private val activity: MPinRegistrationActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // Back goes through the dispatcher, so any registered back callback still runs.
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.submitMpin()
        }
    }
}
