/*
 * Renders bank accounts as cards in a RecyclerView, one BankHistoryBinding row per
 * BankAccountsModel. onCreateViewHolder inflates the row, and onBindViewHolder fills the account
 * text, picks the card style from historyType, hands the status block to BankStatusHelper and
 * attaches a ClickListener. historyType is fixed when the adapter is built, so every row in one
 * adapter takes the same style branch.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.bank

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.auth.BankAccountsModel

import databinding.BankHistoryBinding

import af.ClickListener
import da.DateUtils
import lg.BankStatusHelper

class BankHistoryAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<BankAccountsModel>,
    private val historyType: Int,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val helper = BankStatusHelper()

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        val model = adapterList[position]

        // Account data binding
        holder.binding.tvHolderName.text = model.accountHolderName ?: ""
        holder.binding.tvAccountNumber.text = model.accountNumber ?: ""
        holder.binding.tvIfsc.text = model.ifscCode
        holder.binding.tvBankName.text = model.bankName ?: ""
        holder.binding.tvBranchName.text = model.branchName

        // history mode: show creation date and active marker instead of the selection radio
        if (historyType == 6) {
            holder.binding.ivRadio.visibility = View.GONE
            holder.binding.tvCreatedAt.text = DateUtils.format(model.createdAt, "dd/MM/yyyy | hh:mm aa")
            holder.binding.activeMarker.visibility = View.VISIBLE
            holder.binding.layoutCard.setBackgroundResource(R.drawable.bg_bank_account_active_history)
        } else {
            holder.binding.ivRadio.visibility = View.VISIBLE
            holder.binding.tvCreatedAt.text = ""
            holder.binding.activeMarker.visibility = View.GONE
            holder.binding.layoutCard.setBackgroundResource(R.drawable.bg_my_bids_history_title)
        }
        // The radio image is set on every bind, even when it is hidden in history mode, because
        // holders are reused and isDefault differs per account; without the else branch a recycled
        // row could keep another account's checked radio.
        if (model.isDefault) {
            holder.binding.ivRadio.setImageResource(R.drawable.ic_radio_check)
        } else {
            holder.binding.ivRadio.setImageResource(R.drawable.ic_radio_default)
        }

        // Account status mapping from model
        helper.setBankStatus(this@BankHistoryAdapter.activity, holder.binding.incBankStatus, model)

        // Bottom status label mapping
        val status = if (model.isDefault) activity.getString(R.string.bank_account_active)
            else activity.getString(R.string.bank_account_inactive)

        // Bottom status label mapping
        val finalStatus = if (model.isBlocked) activity.getString(R.string.bank_account_blocked) else status
        // Blocked overrides the default flag: isDefault true with isBlocked true shows
        // bank_account_blocked, isDefault true alone shows bank_account_active, and neither flag
        // shows bank_account_inactive.
        holder.binding.tvAccountStatus.text = finalStatus

        // A new listener is made on each bind with that bind's position, the code 3 and the model,
        // so a click reports the row as it was last bound.
        holder.binding.layoutCard.setOnClickListener(ClickListener(this@BankHistoryAdapter, position, 3, model))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be resolved.
        val binding = BankHistoryBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }


    inner class ViewHolder(val binding: BankHistoryBinding) : RecyclerView.ViewHolder(binding.root)

}
