/*
 * Gives FundHistoryActivity the title, a request for the first page of up to 50 deposits, and the
 * Gson type that data.docs is read as.
 */
package com.evveza.ui.activity.dashboard.fund.myWallet

import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.depositHistory.DepositHistoryList
import com.evveza.ui.adapter.home.bottomMenu.fund.DepositHistoryAdapter
import com.google.gson.reflect.TypeToken

/**
 * The user's deposits (the funds tab's Deposit History row), newest first from
 * api/get-deposit-history: amount, date, order id and status of each.
 */
class DepositHistoryNewActivity : FundHistoryActivity<DepositHistoryList>(
    R.string.deposit_history, "api/get-deposit-history?page=1&limit=50", object : TypeToken<ArrayList<DepositHistoryList>>() {}.type
) {
    // Each load installs a new adapter over the list it is given.
    override fun showList(list: ArrayList<DepositHistoryList>) {
        binding.recyclerView.adapter = DepositHistoryAdapter(this, list)
    }
}
