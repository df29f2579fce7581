/*
 * Turns a funds-tab row tap into an activity launch by menu id, building the class name from a
 * fixed package prefix and a per-id suffix. The KYC row is the one case that depends on user
 * state. The launch happens only when the package manager resolves the intent, so an undeclared
 * class is skipped silently.
 */
package fundsmenu

import android.content.Intent
import androidx.fragment.app.Fragment
import callback.FundMenuCallBack
import com.evveza.model.home.bottomMenu.FundMenuModel
import k0.ViewUtils

/**
 * Row taps of the funds tab; [menu] is 0 for the cashier list, 1 for the history list. Each menu
 * id opens its screen: 1 add fund, 2 withdraw, 3 add bank, 4 add UPI id, 5 deposit history,
 * 6 withdraw history, 7 bank history, 8 UPI id history, 9 upload KYC (the KYC status once the
 * user's documents are on file). A screen not in the app (not in the manifest) is not opened.
 */
class FundMenuClickListener(private val fragment: Fragment, private val menu: Int) : FundMenuCallBack {

    override fun fundMenuCallBackListener(model: FundMenuModel, position: Int, viewType: Int) {
        // A fragment already detached from its activity ignores the tap.
        val activity = fragment.activity ?: return
        // Missing user info, or a null or empty document list, all count as not uploaded.
        val uploaded = ViewUtils.getUserInfo(activity)?.documentIds?.isNotEmpty() == true
        // Example: menu id 9 with no documents opens UploadKYCActivity, and with documents opens
        // KYCVerificationActivity. An id missing from SCREENS returns without doing anything.
        val screen = (if (model.menuId == 9 && !uploaded) "uploadKyc.UploadKYCActivity" else SCREENS[model.menuId]) ?: return
        val intent = Intent().setClassName(activity, PACKAGE + screen)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    private companion object {
        const val PACKAGE = "com.evveza.ui.activity.dashboard.fund."
        val SCREENS = mapOf(
            1 to "AddFundActivity",
            2 to "WithdrawFundActivity",
            3 to "bank.AddBankActivity",
            4 to "unified.AddUnifiedActivity",
            5 to "myWallet.DepositHistoryNewActivity",
            6 to "myWallet.WithdrawHistoryNewActivity",
            7 to "bank.BankHistoryActivity",
            8 to "unified.UnifiedHistoryActivity",
            9 to "uploadKyc.KYCVerificationActivity"
        )
    }
}
