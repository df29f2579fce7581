/*
 * A single click listener shared by screens and list adapters. Code chooses the action, and target
 * is cast to the type that action needs. Screen codes close the screen or check the connection
 * again; row codes use position and model. A target or model of another type makes the click do
 * nothing.
 */
package ad

import android.app.Activity
import android.view.View
import com.evveza.model.home.bottomMenu.chat.ChatUserModel
import com.evveza.model.home.bottomMenu.fund.WithdrawModel
import com.evveza.model.home.bottomMenu.fund.addFund.AddFundModel
import com.evveza.ui.adapter.home.bottomMenu.chat.ChatUserAdapter
import com.evveza.ui.adapter.home.bottomMenu.fund.AddFundAdapter
import com.evveza.ui.adapter.home.bottomMenu.fund.WithdrawMethodAdapter

/**
 * Click listener whose [code] picks the action for [target] (a screen, or a list adapter with the
 * row's [position] and [model]).
 * 2, 4: the toolbar back icon of the withdraw / bank history screen closes it;
 * 18, 21: the back button of the games list of a market / jackpot slot closes it;
 * 3: a chat user row reports its user to the adapter's callback (ChatUserAdapter);
 * 5: a deposit method row becomes the chosen one (AddFundAdapter);
 * 6: a withdraw method row becomes the chosen one (WithdrawMethodAdapter);
 * 17: the retry button of a screen's no-internet page checks the connection again (BaseActivity).
 */
class ClickListener(
    private val target: Any?,
    private val code: Int,
    private val position: Int = -1,
    private val model: Any? = null
) : View.OnClickListener {

    /** Row listener: [position] and [model] of the row in [adapter]. */
    constructor(position: Int, code: Int, adapter: Any?, model: Any?) : this(adapter, code, position, model)

    override fun onClick(v: View?) {
        when (code) {
            // Codes 2, 4, 18 and 21 finish the target activity.
            2, 4, 18, 21 -> (target as? Activity)?.finish()
            17 -> (target as? com.evveza.ui.base.BaseActivity)?.let {
                ba.NetworkStateChecker.checkConnectivity(it, ef.NetworkRetryTask(it, 1))
            }
            3 -> {
                // A model that is not a ChatUserModel skips the callback.
                val adapter = target as? ChatUserAdapter ?: return
                (model as? ChatUserModel)?.let { adapter.callBack.onChatUserClick(position, it) }
            }
            5 -> {
                // Selection is single-choice: every method is cleared before the tapped one is
                // set. The whole list is redrawn because two rows change.
                val adapter = target as? AddFundAdapter ?: return
                adapter.adapterList.forEach { it.isSelected = false }
                (model as? AddFundModel)?.isSelected = true
                adapter.notifyDataSetChanged()
            }
            6 -> {
                val adapter = target as? WithdrawMethodAdapter ?: return
                // Same single-choice rule, applied to withdraw methods.
                adapter.adapterList.forEach { it.isSelected = false }
                (model as? WithdrawModel)?.isSelected = true
                adapter.notifyDataSetChanged()
            }
        }
    }
}
