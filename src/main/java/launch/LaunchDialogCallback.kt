/*
 * Fits the bid-info callback interface to the launch screen's update prompt. onBidInfo opens the
 * update sheet; onOptionChosen resumes the device check, whatever value and type it receives.
 */
package launch

import bi.BidInfo
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate

/**
 * Callback of a launch-screen dialog; [code] picks it.
 * 0: the update prompt: "Update" opens the download sheet (DialogAppUpdate); closing it goes on with the device
 * check.
 */
class LaunchDialogCallback(private val activity: LaunchAppActivity, private val code: Int) : BidInfo {

    override fun onBidInfo() {
        when (code) {
            0 -> {
                // Bails out when the fragment manager has saved its state, because showing a
                // DialogFragment then throws an IllegalStateException.
                if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return
                val dialog = DialogAppUpdate()
                activity.appUpdateDialog = dialog
                dialog.show(activity.supportFragmentManager, "tagAppUpdate")
            }
        }
    }

    override fun onOptionChosen(value: Any?, type: Any?) {
        when (code) {
            0 -> LaunchAppActivity.checkDevice(activity)
        }
    }
}
