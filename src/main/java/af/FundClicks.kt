/*
 * Handles the fund screens' row clicks forwarded by ClickListener. Each case needs both its code
 * and the matching adapter type. The cases that act on a screen find the activity by walking the
 * clicked view's context chain with activityOf, and they stop when no such activity is found.
 */
package af

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.evveza.model.paymentGetway.PaymentChooseOption
import bd.ResultAdapterCallback
import com.evveza.ui.activity.dashboard.fund.AddFundActivity
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity
import com.evveza.ui.adapter.home.bottomMenu.fund.bank.BankHistoryAdapter
import com.evveza.ui.adapter.home.bottomMenu.fund.chips.AddChipsAmountAdapter
import com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption.PaymentChooseOptionAdapter

/**
 * The fund lists' row clicks of [ClickListener]. 3: a bank account of the bank history
 * (BankHistoryAdapter) becomes the default one; 5: an amount chip (AddChipsAmountAdapter) is
 * passed to the list's callback; 7: a payment option (PaymentChooseOptionAdapter) is passed to
 * the list's callback (which closes the sheet) and the add-fund screen pays with that UPI app.
 */
internal object FundClicks {
    fun onClick(v: View?, target: Any?, position: Int, code: Int, model: Any?) {
        when {
            code == 3 && target is BankHistoryAdapter -> {
                // A null view, or no BankHistoryActivity behind it, ends the click without a
                // selection.
                val activity = activityOf(v?.context, BankHistoryActivity::class.java) ?: return
                ResultAdapterCallback(0).onBankSelected(activity, position, model)
            }
            code == 5 && target is AddChipsAmountAdapter -> target.callBack.onItemSelected(model)
            code == 7 && target is PaymentChooseOptionAdapter -> {
                target.callBack.onItemSelected(model)
                // The list's callback has already run before this check. A model of another type
                // still reaches that callback but starts no payment.
                val option = model as? PaymentChooseOption ?: return
                activityOf(v?.context, AddFundActivity::class.java)?.startUpiPayment(option.paymentOption.packageName, null)
            }
        }
    }

    private fun <T> activityOf(context: Context?, type: Class<T>): T? {
        var c = context
        // Unwraps ContextWrapper layers (a view's context may be a wrapper around the activity)
        // until one is of type. Reaching a plain Context or null gives null.
        while (c is ContextWrapper) {
            if (type.isInstance(c)) return type.cast(c)
            c = c.baseContext
        }
        return null
    }
}
