/*
 * Displays saved UPI entries, marking the default one and giving every row two action buttons.
 * Both buttons report through UnifiedClickAction with this adapter and the row's item, told apart
 * only by the code 0 for the primary action and 1 for the secondary.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.unified

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.auth.UnifiedModel
import he.UnifiedClickAction
import he.UnifiedHistoryListener
import databinding.UnifiedHistoryItemBinding

class UnifiedHistoryAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<UnifiedModel>,
    private val callBack: UnifiedHistoryListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UnifiedHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val itemModel = adapterList[position]

            it.binding.apply {
                // Both branches set visibility because rows are recycled; without the GONE case a
                // non-default row could keep a previous default row's indicator.
                if(itemModel.isDefault){
                    defaultIndicator.visibility = View.VISIBLE
                }else{
                    defaultIndicator.visibility = View.GONE
                }

                upiId.text = itemModel.upiId
                // New listeners on each bind keep the reported item current for recycled rows.
                primaryAction.setOnClickListener(UnifiedClickAction(
                    this@UnifiedHistoryAdapter,
                    itemModel,
                    0,
                ))
                secondaryAction.setOnClickListener(UnifiedClickAction(
                    this@UnifiedHistoryAdapter,
                    itemModel,
                    1,
                ))
            }
        }
    }

    inner class ViewHolder(val binding: UnifiedHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
}
