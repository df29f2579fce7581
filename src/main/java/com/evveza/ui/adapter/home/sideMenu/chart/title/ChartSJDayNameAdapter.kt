/*
 * Shows chart day names in rows built from ChartSJDayNameBinding, with a divider under every row
 * except the last. RecyclerView calls onCreateViewHolder to inflate a row into the inner
 * ViewHolder, then onBindViewHolder to fill it. The bind step casts to that ViewHolder type.
 */
package com.evveza.ui.adapter.home.sideMenu.chart.title

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bi.OnChartItemClickListener

import com.evveza.model.home.bottomMenu.chat.title.ChartDayNameModel

import java.util.ArrayList

import databinding.ChartSJDayNameBinding

class ChartSJDayNameAdapter(
    val activity: Activity,
    type: Int, val adapterList: ArrayList<ChartDayNameModel>,
    callBack: OnChartItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return adapterList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = adapterList[position]
        with(holder as ViewHolder) {
            with(binding) {
                dayName.text = items.dayName
                // With 3 items, only position 2 hides the divider. The else branch restores
                // VISIBLE on recycled rows that were previously the last one.
                if (position == this@ChartSJDayNameAdapter.adapterList.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChartSJDayNameBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ChartSJDayNameBinding) : RecyclerView.ViewHolder(binding.root)
}
