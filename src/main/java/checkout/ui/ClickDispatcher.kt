/*
 * Routes each click to one of several unrelated handlers, chosen by an integer kind fixed at
 * construction. The untyped target is cast to the type that kind expects, so a listener built with
 * a mismatched pair throws a ClassCastException on its first click. Kind 9 and the fallback branch
 * read the user's choice from the clicked view's tag, build a PaymentInitiationData from it, start
 * the payment and then dismiss their sheet. The other kinds forward the click to a host, a static
 * helper or a stored action.
 */
package checkout.ui

import actions.ActionItem
import android.view.View
import com.cashfree.pg.base.d_2
import com.cashfree.pg.core.api.state.PaymentMode
import com.cashfree.pg.core.api.ui.PaymentInitiationData
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity
import com.facebook.react.views.view.ReactViewGroup
import com.facebook.react.views.view.ReactViewManager
import com.google.android.material.datepicker.l_2
import gateway.UpiIntentHost
import screens.EventHost
import screens.HeaderConfig
import screens.HeaderFragment
import screens.Screen
import screens.ScreenStackFragment
import sheets.EmiInfoBottomSheetDialog
import sheets.SheetHost
import sheets.UpiAppsDialog
import sheets.VerificationDialog

// Shared click listener; [kind] selects which handler runs for [target].
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 through 10 have their own branches, and any other value falls into the last one,
        // which treats the target as a UpiAppsDialog.
        when (kind) {
            0 -> {
                val adapter = target as EmiAdapter
                val activity = adapter.activity
                val emiPlanInfo = adapter.emiPlanInfo
                val orderDetails = adapter.orderDetails
                activity.h()
                // activity.h() runs before activity.t is replaced, and the new dialog receives the
                // plan, the order details, activity.q and the activity itself.
                activity.t = EmiInfoBottomSheetDialog(
                    emiPlanInfo,
                    orderDetails,
                    activity.q,
                    activity
                )
                // A finishing or destroyed activity keeps the new dialog in t, but the dialog is
                // never shown.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.t.show(
                        activity.getSupportFragmentManager(),
                        "EmiInfoBottomSheetDialog"
                    )
                }
            }

            1 -> ((target as UpiIntentHost).callback as d_2).a(true)

            2 -> {
                val fragment = target as HeaderFragment
                val listener = fragment.clickListener
                // A null clickListener is skipped, but the controller is notified either way.
                listener?.onClick(view)
                fragment.controller.notifyClicked()
            }

            3 -> HeaderConfig.handleClick(target as HeaderConfig)

            4 -> EventHost.handleClick(target as EventHost)

            5 -> {
                val sheet = target as Screen
                // When sheetClosesOnTouchOutside is false, the click is consumed and the sheet
                // stays open.
                if (sheet.sheetClosesOnTouchOutside) {
                    (sheet.fragment as ScreenStackFragment).dismissSheet()
                }
            }

            6 -> (target as ActionItem).action.invoke()

            7 -> ReactViewManager.a(target as ReactViewGroup, view)

            8 -> {
                (target as l_2).i()
            }

            9 -> {
                val host = target as SheetHost
                // The clicked bank row must carry a BankInfo tag, and a missing or different tag
                // throws here before any payment starts.
                val bank = view.getTag() as BankInfo
                val bankPaymentInitiation =
                    PaymentInitiationData(PaymentMode.NET_BANKING)
                bankPaymentInitiation.name = bank.name
                bankPaymentInitiation.code = bank.code
                bankPaymentInitiation.imageURL = bank.imageUrl
                (host.callback as CashfreeNativeCheckoutActivity).f.initiateNetBankingPayment(
                    bankPaymentInitiation
                )
                // Dismissal comes after the payment call, so an exception from
                // initiateNetBankingPayment leaves the sheet open.
                host.dismiss()
            }

            10 -> {
                val host = target as VerificationDialog
                // The listener learns of the cancellation first, and only then is the dialog
                // closed.
                host.listener.onPVCancelled()
                host.dismiss()
            }

            else -> {
                val host = target as UpiAppsDialog
                // The UPI app row must carry a UpiTag, whose name, id and icon bytes become the
                // payment's name, id and imageRawData.
                val upiApp = view.getTag() as UpiTag
                val upiPaymentInitiation =
                    PaymentInitiationData(PaymentMode.UPI_INTENT)
                upiPaymentInitiation.name = upiApp.name
                upiPaymentInitiation.id = upiApp.id
                upiPaymentInitiation.imageRawData = upiApp.iconData
                host.listener.owner.controller.initiateUpiPayment(upiPaymentInitiation)
                host.dismiss()
            }
        }
    }
}
