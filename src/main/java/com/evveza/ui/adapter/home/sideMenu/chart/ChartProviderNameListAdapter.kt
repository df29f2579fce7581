/*
 * Lists game providers from HomeGameListModel. Each row shows the provider name and up to two
 * tappable sections, layoutJodi and layoutPana, whose visibility and title depend on chartType.
 * Tapping either section hands this adapter, the model, the position and a section index to a
 * ProviderClickListener. The last row hides its layout container.
 */
package com.evveza.ui.adapter.home.sideMenu.chart

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import bi.OnChartItemClickListener

import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

import java.util.ArrayList

import databinding.ItemChartProviderNameBinding

import te.ProviderClickListener

class ChartProviderNameListAdapter(private val activity: Activity, val chartType: Int, private val adapterList: ArrayList<HomeGameListModel>, private val callBack: OnChartItemClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val viewType = 0
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }


    inner class ViewHolder(val binding: ItemChartProviderNameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val model = adapterList[position]

        with(viewHolder.binding) {
            // The title defaults to chart_jodi and is replaced only when chartType is 3. For a
            // chartType outside 1 to 3, neither section's visibility is set, so it keeps its
            // inflated or previously bound state.
            txtTitle.text = activity.getString(R.string.chart_jodi)
            // For example, chartType 2 hides layoutJodi, shows layoutPana and keeps the chart_jodi
            // title. chartType 3 shows chart_pana as the title, shows layoutJodi and hides
            // layoutPana.
            when (chartType) {
                1 -> {
                    layoutJodi.visibility = View.VISIBLE
                    layoutPana.visibility = View.VISIBLE
                }
                2 -> {
                    layoutJodi.visibility = View.GONE
                    layoutPana.visibility = View.VISIBLE
                }
                3 -> {
                    txtTitle.text = activity.getString(R.string.chart_pana)
                    layoutJodi.visibility = View.VISIBLE
                    layoutPana.visibility = View.GONE
                }
            }

            txtProviderName.text = model.name

            // With 5 providers, only position 4 hides layout. The else branch restores visibility
            // on recycled rows.
            if (position == adapterList.size - 1) {
                layout.visibility = View.GONE
            } else {
                layout.visibility = View.VISIBLE
            }

            // The last argument tells the two sections apart: 0 is layoutJodi and 1 is layoutPana.
            layoutJodi.setOnClickListener(ProviderClickListener(this@ChartProviderNameListAdapter, model, position, 0))
            layoutPana.setOnClickListener(ProviderClickListener(this@ChartProviderNameListAdapter, model, position, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = ItemChartProviderNameBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

}
