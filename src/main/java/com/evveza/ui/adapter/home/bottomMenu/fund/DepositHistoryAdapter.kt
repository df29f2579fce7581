/*
 * Shows deposit transactions, one row each, with the formatted amount, the date, the transaction
 * fields and a status view. One StatusHelper per adapter fills every row's included status layout,
 * tagged "deposit". Null fields become empty strings or "0" before display. As a result, every
 * bind overwrites the text that a recycled row held.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.bottomMenu.fund.depositHistory.DepositHistoryList
import jg.StatusHelper
import databinding.DepositHistoryItemBinding
import x9.AccountHelper
import da.DateUtils
import java.util.ArrayList

class DepositHistoryAdapter(
    val activity: Activity,
    val adapterList: ArrayList<DepositHistoryList>,
) : RecyclerView.Adapter<DepositHistoryAdapter.ViewHolder>() {
    val statusHelper: StatusHelper = StatusHelper()

    override fun getItemCount() = adapterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val amount = AccountHelper.AccountBalanceChecker.formatAmount(
            model.amount?.toDouble()?.toString() ?: "0"
        )
        val binding = holder.binding
        binding.amount.text = amount
        val date = DateUtils.formatDate(model.createdAt ?: "", "dd/MM/yyyy | hh:mm aa")
        binding.date.text = date
        binding.transactionId.text = model.transactionId ?: ""
        binding.transactionType.text = model.transactionType ?: ""
        binding.transactionFor.text = model.transactionFor ?: ""

        statusHelper.getTransactionStatus(
            activity,
            model.transactionStatus ?: "",
            binding.incTransactionStatus,
            "deposit"
        )
    }

    /**
     * Inflating with attachToParent false lets RecyclerView attach the row itself, while parent
     * still supplies the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DepositHistoryItemBinding.inflate(
                LayoutInflater.from(
                    activity
                ), parent, false
            )
        )
    }

    class ViewHolder(val binding: DepositHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
