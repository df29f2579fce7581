/*
 * Each of ten dialog fragments is built with its data and callbacks, shown in a fresh activity
 * under Robolectric, and the activity is then recreated. The main looper is drained after showing
 * and again after recreating. Afterwards no fragment tagged "sheet" may remain in the rebuilt
 * activity.
 */
package com.evveza.ui.dialog

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import bi.BidInfo
import callback.DialogCallback
import callback.FilterCallback
import com.evveza.ui.dialog.alert.DialogAlertAccountBlocked
import com.evveza.ui.dialog.alert.paymentGetway.DialogBankAdd
import com.evveza.ui.dialog.alert.paymentGetway.DialogPgTestConfirmation
import com.evveza.ui.dialog.fund.DialogBankAccountConfirmation
import com.evveza.ui.dialog.jaskpotGame.DialogGameSubmit
import com.evveza.ui.dialog.manageSecurity.DialogSelectFrequency
import com.evveza.ui.dialog.myBids.DialogMyBidHistoryFilter
import com.evveza.ui.dialog.permission.DialogAppPermission
import com.evveza.ui.dialog.profile.DialogChooseMediaView
import com.evveza.ui.dialog.support.DialogChatChooseMediaView
import ha.AlertType
import listener.SelectCallBack
import media.ChooseMediaSource
import org.json.JSONObject
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import paymentdialog.PgTestCallback
import permissions.AppPermissionType
import rf.BankConfirmationCallBack
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sheets that the system rebuilds (rotation, process restore) without their data and callback close, and nothing crashes. */
@RunWith(RobolectricTestRunner::class)
class SheetRecreationTest {
    @Test
    fun sheetsRebuiltByTheSystemClose() {
        // These arguments live only on these instances; after recreation the fragment manager
        // restores a new instance that does not receive them.
        val sheets = listOf<DialogFragment>(
            DialogAlertAccountBlocked(JSONObject().put("message", "Blocked"), BidInfo {}),
            DialogGameSubmit("Main Bazar", "Single Digit", arrayListOf(), listener = DialogCallback {}),
            DialogAppPermission(AppPermissionType.PERMISSION_STORAGE, BidInfo {}),
            DialogChatChooseMediaView(ChooseMediaSource.FROM_PROFILE_PIC, BidInfo {}),
            DialogBankAdd("Bank added", "Your bank account is added", 7, AlertType.ALERT_SUCCESS, BidInfo {}),
            DialogBankAccountConfirmation(object : BankConfirmationCallBack {
                // The callbacks are empty because the test never checks that one fires, only
                // whether the fragment survives recreation.
                override fun withdraw() {}
                override fun changeBankAccount() {}
                override fun dialogueInfo() {}
            }),
            DialogChooseMediaView(ChooseMediaSource.FROM_DOCUMENT, SelectCallBack {}),
            DialogMyBidHistoryFilter(object : FilterCallback {}),
            DialogPgTestConfirmation(PgTestCallback {}),
            DialogSelectFrequency(BidInfo {}),
        )
        for (sheet in sheets) {
            // A new activity per sheet keeps each tag lookup limited to that one sheet; setup()
            // drives it to the resumed state.
            val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            sheet.show(screen.get().supportFragmentManager, "sheet")
            // show() only queues its transaction, so draining the looper here adds the sheet
            // before recreate(). Without this the activity would be rebuilt with nothing to
            // restore, and the check would pass regardless.
            shadowOf(Looper.getMainLooper()).idle()
            // After this call, screen.get() returns the rebuilt activity, not the one the sheet
            // was shown in.
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            // The class name becomes the failure message, so a failure names the sheet that
            // stayed.
            assertNull(sheet.javaClass.simpleName, screen.get().supportFragmentManager.findFragmentByTag("sheet"))
        }
    }
}
