/*
 * Shows the individual transactions of one date as rows and serves as the inner list of
 * TransactionDateTitleAdapter. Each row only sets its amount text from the model.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.transaction

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel
import ge.TransactionDateWiseListener
import jg.HistoryHelper
import databinding.TransactionDateWiseItemBinding

class TransactionDateWiseHistoryAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<TransactionDateWiseModel>,
    callBack: TransactionDateWiseListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter, so each date's inner list holds its own HistoryHelper.
     */
    private val helper = HistoryHelper()
    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            TransactionDateWiseItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            // The position indexes adapterList directly, so the list must not change without
            // notifying the adapter.
            val itemModel = adapterList[position]

            it.binding.apply {
                // The amount is shown exactly as the model holds it; no formatting happens here.
                amount.text = itemModel.amount
            }
        }
    }

    inner class ViewHolder(
        val binding: TransactionDateWiseItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
