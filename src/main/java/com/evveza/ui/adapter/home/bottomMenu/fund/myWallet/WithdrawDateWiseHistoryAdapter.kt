/*
 * Lists the entries under one date as TransactionDateWiseBinding rows, binding only the amount
 * text of each TransactionDateWiseModel. WithdrawDateTitleAdapter creates one of these for each
 * date row it binds.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.myWallet

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel

import ee.DateWiseListener
import jg.ItemDecoration

import databinding.TransactionDateWiseBinding

class WithdrawDateWiseHistoryAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<TransactionDateWiseModel>,
    callBack: DateWiseListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val decoration = ItemDecoration()

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder in this adapter only returns this adapter's
        // ViewHolder type.
        val holder = viewHolder as ViewHolder
        val model = adapterList[position]

        // data binding
        holder.binding.tvAmount.text = model.amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated against parent with attachToRoot false, since RecyclerView adds the
        // view itself.
        val binding = TransactionDateWiseBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }


    inner class ViewHolder(val binding: TransactionDateWiseBinding) : RecyclerView.ViewHolder(binding.root)

}
