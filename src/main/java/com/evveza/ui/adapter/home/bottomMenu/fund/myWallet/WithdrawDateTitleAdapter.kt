/*
 * Builds a two-level list in which each row shows a transactionDate heading and hosts a nested
 * RecyclerView of that date's withdraw entries. On every bind the nested list is configured
 * through RecyclerHelper and given a new WithdrawDateWiseHistoryAdapter over the model's
 * dateWiseHistory.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.myWallet

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateTitleModel

import databinding.TransactionDateTitleBinding

import ee.TransactionDateListener
import x9.RecyclerHelper

class WithdrawDateTitleAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<TransactionDateTitleModel>,
    callBack: TransactionDateListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        val model = adapterList[position]

        // setup nested rv
        RecyclerHelper.configure(this@WithdrawDateTitleAdapter.activity, holder.binding.rvDateWise)

        // data binding
        holder.binding.tvDate.text = model.transactionDate
        // A fresh child adapter is built on each bind, so a recycled row's rvDateWise drops the
        // previous date's entries when its adapter is replaced below, and the dateWiseHistory list
        // is passed on as the model holds it.
        val withdrawDateWiseHistoryAdapter = WithdrawDateWiseHistoryAdapter(this@WithdrawDateTitleAdapter.activity, model.dateWiseHistory, WithdrawDateWiseListener())
        holder.binding.rvDateWise.adapter = withdrawDateWiseHistoryAdapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TransactionDateTitleBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }


    inner class ViewHolder(val binding: TransactionDateTitleBinding) : RecyclerView.ViewHolder(binding.root)

}
