/*
 * Shows single, double and triple pana numbers as selectable cells and returns an ItemFilter for
 * filtering. adapterList is a public var, and binding and the row count read it at call time.
 * Replacing the list therefore changes what is shown once the adapter is notified. The
 * filteredDataList copy is taken when the adapter is built, and this class never changes it.
 */
package com.evveza.ui.adapter.home.jaskpot

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import filter.ItemFilter
import java.util.ArrayList
import databinding.SingleDoubleTriplePanaBinding

class SingleDoubleTriplePanaAdapter(
    private val activity: Activity,
    var adapterList: ArrayList<SingleDoubleTriplePanaModel>,
    private val callBack: AdapterListener?
) : RecyclerView.Adapter<SingleDoubleTriplePanaAdapter.ViewHolder>(), Filterable {

    // unfiltered copy of the list, source for filtering
    val filteredDataList = ArrayList(adapterList)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SingleDoubleTriplePanaBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
            )
        )
    }

    override fun getFilter(): Filter {
        // Each call makes a new ItemFilter bound to this adapter, so this class keeps no filter
        // object between calls.
        return ItemFilter(this, 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = adapterList[position]
        holder.binding.panaText.text = item.panaNo.toString()
        // Both branches set the text color and the background, so a recycled cell never shows its
        // previous item's selection.
        when {
            item.isSelected -> {
                holder.binding.panaText.setTextColor(ContextCompat.getColor(activity, R.color.white_all))
                holder.binding.container.setBackgroundResource(R.drawable.bg_pana_selected)
            }
            else -> {
                holder.binding.panaText.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
                holder.binding.container.setBackgroundResource(R.drawable.bg_pana_default)
            }
        }

        holder.binding.container.setOnClickListener {
            // With a null listener the tap is ignored, and the click listener stays attached.
            callBack?.onItemClick(position, item)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: SingleDoubleTriplePanaBinding) :
        RecyclerView.ViewHolder(binding.root)
}
