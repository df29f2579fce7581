/*
 * Turns each load into day sections: rows are grouped by their creation time formatted as a day,
 * and each section holds only the formatted amounts of its rows.
 */
package com.evveza.ui.activity.dashboard.fund.myWallet

import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateTitleModel
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel
import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList
import com.evveza.ui.adapter.home.bottomMenu.fund.myWallet.WithdrawDateTitleAdapter
import com.google.gson.reflect.TypeToken
import da.DateUtils
import utils.AmountFormatter

/**
 * The user's withdraw requests (the funds tab's Withdraw History row) from
 * api/get-withdraw-history, grouped by the day they were raised, newest first.
 */
class WithdrawHistoryNewActivity : FundHistoryActivity<WithdrawHistoryList>(
    R.string.withdraw_history, "api/get-withdraw-history?page=1&limit=50", object : TypeToken<ArrayList<WithdrawHistoryList>>() {}.type
) {
    // groupBy keeps each day in the order its first row appears and joins rows of the same day
    // even when they are apart, so rows on days A, B, A give A with two amounts, then B with one.
    override fun showList(list: ArrayList<WithdrawHistoryList>) {
        // Days in the server's order (newest first); each amount written as "1,250".
        val days = list.groupBy { DateUtils.formatDate(it.createdAt, "d MMM, yyyy") }.map { (day, rows) ->
            TransactionDateTitleModel(day, ArrayList(rows.map { TransactionDateWiseModel(AmountFormatter.format(it.amount?.toString())) }))
        }
        binding.recyclerView.adapter = WithdrawDateTitleAdapter(this, ArrayList(days)) {}
    }
}
