/*
 * Handles a tap on a bank account row, with code choosing the screen. For code 0 it posts the
 * tapped account's id to api/set-default-bank. When the server answers with status 1, the screen's
 * responseLoader fetches the account list again through a DepositFetchCallback. A wrong item type,
 * a wrong screen type or an account that is already default ends the call with no request.
 */
package bd

import android.app.Activity
import com.evveza.model.auth.BankAccountsModel
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity
import com.evveza.ui.activity.dashboard.fund.bank.SetDefaultBankDetailsTypeToken
import com.google.gson.Gson
import listener.AdapterListener
import network.ApiResponseListener
import network.ApiClient
import org.json.JSONObject

/**
 * Row listener of a bank account list; [code] picks the screen. 0: the bank history: the tapped
 * account becomes the default one (api/set-default-bank), then the list reloads.
 */
class ResultAdapterCallback(private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}

    /** [activity] is the screen of the list; the account at [position] was tapped. */
    fun onBankSelected(activity: Activity, position: Int, item: Any?) {
        when (code) {
            0 -> {
                val bank = item as? BankAccountsModel ?: return
                val history = activity as? BankHistoryActivity ?: return
                // An account that is already the default needs no request, so tapping it changes
                // nothing.
                if (bank.isDefault) return
                ApiClient().post(history, "api/set-default-bank", JSONObject().put("bankId", bank._id), object : ApiResponseListener {
                    override fun onSuccess(response: String) {
                        val answer: ResponseObjectWrapper<GameTypeModel?> = Gson().fromJson(response, SetDefaultBankDetailsTypeToken().type)
                        // Any status other than 1 leaves the list as it is; only success reloads
                        // it.
                        if (answer.status == 1) history.responseLoader.fetch(history, DepositFetchCallback(0, true, history))
                    }
                })
            }
        }
    }
}
