/*
 * Shows a list of chart day names, one row per ChartDayNameModel, with a divider under every row
 * except the last. onCreateViewHolder inflates ChartDayNameBinding and wraps it in the inner
 * ViewHolder. onBindViewHolder casts to that holder, so every holder it receives must come from
 * this adapter's own onCreateViewHolder.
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

import databinding.ChartDayNameBinding

class ChartDayNameAdapter(
    val activity: Activity,
    type: Int, val adapterList: ArrayList<ChartDayNameModel>,
    callBack: OnChartItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding: ChartDayNameBinding) : RecyclerView.ViewHolder(binding.root)


    override fun getItemCount(): Int {
        return adapterList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = adapterList[position]
        with(holder as ViewHolder) {
            with(binding) {
                dayName.text = items.dayName
                // The check uses the list's current size. With 5 items, position 4 hides the
                // divider and positions 0 to 3 show it. Both branches are needed because a
                // recycled holder that last showed the final row keeps GONE until it is reset.
                if (position == this@ChartDayNameAdapter.adapterList.size - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The parent is passed with attachToParent false, so the row keeps its layout params and
     * RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChartDayNameBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
}
