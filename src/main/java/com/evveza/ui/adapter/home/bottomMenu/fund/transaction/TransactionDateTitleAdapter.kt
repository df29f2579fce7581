/*
 * Renders transaction history grouped by date: each outer row shows a date title and hosts its own
 * inner list of that date's entries. The inner list is driven by a
 * TransactionDateWiseHistoryAdapter over the item's dateWiseHistory, created anew on every bind.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.transaction

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateTitleModel
import ge.TransactionDateListener
import databinding.TransactionDateTitleBinding
import x9.RecyclerHelper

class TransactionDateTitleAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<TransactionDateTitleModel>,
    callBack: TransactionDateListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TransactionDateTitleBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val itemModel = adapterList[position]
            val context = activity

            it.binding.apply {
                // Runs on every bind, including rebinds of recycled rows, before the inner adapter
                // is attached.
                RecyclerHelper.setupLayout(context, recyclerView)
                title.text = itemModel.transactionDate

                // Each bind builds a new inner adapter with its own TransactionDateWiseCallback
                // instance, replacing whatever adapter a recycled row held before.
                val transactionDateWiseHistoryAdapter = TransactionDateWiseHistoryAdapter(
                    activity = activity,
                    adapterList = itemModel.dateWiseHistory,
                    callBack = TransactionDateWiseCallback()
                )
                recyclerView.adapter = transactionDateWiseHistoryAdapter
            }
        }
    }

    inner class ViewHolder(
        val binding: TransactionDateTitleBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
