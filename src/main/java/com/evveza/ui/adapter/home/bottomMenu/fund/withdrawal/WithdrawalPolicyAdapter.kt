/*
 * Shows a list of withdrawal policy strings in a RecyclerView, one row per string.
 * onCreateViewHolder inflates an item binding, and onBindViewHolder writes the string at the row's
 * position into its text view.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.withdrawal

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import databinding.ItemWithdrawalPolicyBinding

/**
 * The list is read on every count and bind, so changes to it appear only after the caller notifies
 * the adapter.
 */
class WithdrawalPolicyAdapter(val activity: Activity,val adapterList: ArrayList<String>) : RecyclerView.Adapter<WithdrawalPolicyAdapter.ViewHolder>()  {
    override fun getItemCount(): Int {
        return adapterList.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val current = adapterList[position]
            tvPolicy.text = current
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemWithdrawalPolicyBinding = ItemWithdrawalPolicyBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ViewHolder(
            binding
        )
    }

    inner class ViewHolder(val binding: ItemWithdrawalPolicyBinding) : RecyclerView.ViewHolder(binding.root)
}
