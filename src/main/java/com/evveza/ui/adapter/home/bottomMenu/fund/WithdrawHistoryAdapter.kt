/*
 * Lists withdrawal requests, binding the amount, date, optional order id, status and the bank
 * account each one was sent to. The amount label string is read once when the adapter is built, so
 * the activity's resources must be usable at construction. A shared StatusHelper fills each row's
 * status layout with the "withdraw" tag. A GameTypeCallback built from this adapter, the model and
 * the position is set on the row container through ViewUtils. Every field is rewritten on each
 * bind, with empty strings for missing data, so recycled rows never show stale values.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund

import ad.GameTypeCallback
import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.WithdrawHistoryCallback
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList
import jg.StatusHelper
import k0.ViewUtils
import databinding.WithdrawHistoryItemBinding
import x9.AccountHelper
import da.DateUtils
import java.util.ArrayList

class WithdrawHistoryAdapter(
    val activity: Activity,
    val adapterList: ArrayList<WithdrawHistoryList>,
    val callBack: WithdrawHistoryCallback
) : RecyclerView.Adapter<WithdrawHistoryAdapter.ViewHolder>() {
    val statusHelper: StatusHelper = StatusHelper()

    // Withdrawal amount label from string resources
    private val withdrawalAmountLabel = activity.getString(R.string.withdrawal_amount)
    override fun getItemCount() = adapterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        
        // Format amount using AccountHelper
        val amount = AccountHelper.AccountBalanceChecker.formatAmount(
            model.amount?.toDouble()?.toString() ?: "0"
        )
        
        val binding = holder.binding
        binding.amount.text = amount
        binding.withdrawalAmountLabel.text = withdrawalAmountLabel
        
        // Use DateUtils.formatDate for date formatting
        val date = DateUtils.formatDate(model.createdAt ?: "", "dd/MM/yyyy | hh:mm aa")
        binding.dateText.text = date

        // Handle order ID with null safety
        val orderId = model.orderId ?: ""
        // TextUtils.isEmpty also catches the empty string that a null orderId was mapped to, and
        // the whole row is hidden then. Both branches set visibility because holders are recycled.
        if (TextUtils.isEmpty(orderId)) {
            binding.orderIdRow.visibility = View.GONE
        } else {
            binding.orderIdRow.visibility = View.VISIBLE
            binding.orderId.text = orderId
        }

        // Use common StatusHelper instance for withdrawal status handling
        statusHelper.getTransactionStatus(
            activity,
            model.status ?: "",
            binding.incTransactionStatus,
            "withdraw"
        )

        // Bind bank account details with null safety
        var holderName = ""
        // Starting every field empty means a row without a bank account clears all four fields
        // instead of keeping a previous row's details.
        var accountNumber = ""
        var ifscCode = ""
        var bankName = ""
        
        if (model.bankAccount != null) {
            holderName = model.bankAccount?.accountHolderName ?: ""
            accountNumber = model.bankAccount?.accountNumber ?: ""
            ifscCode = model.bankAccount?.ifscCode ?: ""
            bankName = model.bankAccount?.bankName ?: ""
        }
        
        binding.holderName.text = holderName
        binding.accountNumber.text = accountNumber
        binding.ifscCode.text = ifscCode
        binding.bankName.text = bankName

        ViewUtils.setClickListener(binding.container, GameTypeCallback(this, model, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            WithdrawHistoryItemBinding.inflate(
                LayoutInflater.from(
                    activity
                ), parent, false
            )
        )
    }

    /**
     * A viewType of 0 matches the default from getItemViewType, which this adapter does not
     * override.
     */
    class ViewHolder(val binding: WithdrawHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType: Int = 0
        }
    }

}
