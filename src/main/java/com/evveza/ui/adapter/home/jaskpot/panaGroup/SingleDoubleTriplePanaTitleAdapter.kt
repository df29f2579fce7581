/*
 * Lists pana groups by digit, and each row holds its own four-column grid of pana cells built by
 * SingleDoubleTriplePanaGroupAdapter. A tap in a grid goes through PanaGroupSelectListener, which
 * adds the row position, and then reaches the OnChartItemClickListener as (row, cell index, pana).
 * The adapter is Filterable and hands itself to ItemFilter.
 */
package com.evveza.ui.adapter.home.jaskpot.panaGroup

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import bi.OnChartItemClickListener
import com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel
import filter.ItemFilter
import oe.PanaGroupSelectListener
import databinding.SingleDoubleTripleGroupBinding
import x9.RecyclerHelper

class SingleDoubleTriplePanaTitleAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<SingleDoubleTripleGroupModel>,
    private val callback: OnChartItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var items = adapterList
    /**
     * A shallow copy taken at construction, so replacing or reordering items leaves this full list
     * as it was. The models inside are shared between both lists.
     */
    val originalItems = ArrayList(adapterList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            SingleDoubleTripleGroupBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter {
        return ItemFilter(this , adapterType = 3)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val model = items[position]
        vh.binding.apply {

            // Shows the digit and its pana count. For example, panaDigit 3 with 10 cells reads
            // "Digit 3 (10)".
            tvTitle.text = "Digit ${model.panaDigit} (${model.spDpTpArray.size})"

            RecyclerHelper.setupGridLayout(activity, rvPanaGroups, 4)

            // A new child adapter is made on every bind. It carries this row's position as
            // mainPosition, so the outer callback knows which group was tapped.
            val adapter = SingleDoubleTriplePanaGroupAdapter(
                activity, model.spDpTpArray ,
                callback = PanaGroupSelectListener(
                    onSelect = { mainPosition, panaIndex, panaNumber ->
                        callback?.onPassList(
                            mainPosition, panaIndex, panaNumber
                        )
                    },
                    mainPosition = position
                )
            )

            rvPanaGroups.adapter = adapter

            // Used to scroll the grid so that the first selected pana is in view after a rebind.
            val selectedIndex = model.spDpTpArray.indexOfFirst { it.isSelected }

            rvPanaGroups.scrollToPosition(selectedIndex)
        }
    }

    inner class ViewHolder( val binding: SingleDoubleTripleGroupBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
