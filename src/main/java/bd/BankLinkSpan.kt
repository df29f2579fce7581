/*
 * A clickable text span that starts the add bank screen through the history screen's result
 * launcher, so its result comes back to that screen.
 */
package bd

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity

/** The "Click here" link of the empty bank history: opens the add bank screen. */
class BankLinkSpan(private val activity: BankHistoryActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.resultLauncher.launch(
            Intent().setClassName(activity, "com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity")
        )
    }
}
