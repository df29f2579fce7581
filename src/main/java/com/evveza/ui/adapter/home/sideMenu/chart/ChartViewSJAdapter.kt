/*
 * Renders a chart as a list of ChartListModel rows whose viewType decides the row kind: 1 date, 2
 * chart, 3 starline, 4 jackpot. It follows the same flow as ChartViewAdapter, except that starline
 * and jackpot rows inflate the ItemChartSjStarlineBinding and ItemChartSjJackpotBinding layouts.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these codes, because the
 * bind step picks its branch from the holder class that creation produced.
 */
package com.evveza.ui.adapter.home.sideMenu.chart

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import bi.OnChartItemClickListener

import com.evveza.R
import com.evveza.model.home.sideMenu.chart.ChartListModel

import da.changeDateFormat

import java.util.ArrayList

import ni.digitWiseSum

import databinding.ItemChartDateBinding
import databinding.ItemChartSjJackpotBinding
import databinding.ItemChartSjStarlineBinding
import databinding.ItemChartViewBinding

class ChartViewSJAdapter(private val activity: Activity, private val chartType: Int, private val whichChartJodiPana: String, private val adapterList: ArrayList<ChartListModel>, private val callBack: OnChartItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both colours are read once when the adapter is built and reused on every bind. This needs a
     * usable activity at construction time.
     */
    private val primaryColor: Int = ContextCompat.getColor(activity, R.color.primary_color)
    private val darkWhiteColor: Int = ContextCompat.getColor(activity, R.color.color_dark_white)

    /**
     * The values equal the model's viewType codes, so the mapping in getItemViewType is an
     * identity for 1 to 4.
     */
    companion object {
        private const val dateViewType = 1
        private const val chartViewType = 2
        private const val starlineViewType = 3
        private const val jackpotViewType = 4
    }

    /**
     * Only the chart and jackpot holders are inner classes. The other two keep no link to the
     * adapter instance.
     */
    class DateViewHolder(val binding: ItemChartDateBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ChartViewHolder(val binding: ItemChartViewBinding) : RecyclerView.ViewHolder(binding.root)
    class ChartViewStarlineHolder(val binding: ItemChartSjStarlineBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ChartViewJackpotHolder(val binding: ItemChartSjJackpotBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return adapterList.size
    }

    /**
     * An unknown code such as 5 falls through to chartViewType, so the row is drawn as an
     * open–close pair.
     */
    override fun getItemViewType(position: Int): Int {
        val model = adapterList[position]
        return when (model.viewType) {
            1 -> dateViewType
            2 -> chartViewType
            3 -> starlineViewType
            4 -> jackpotViewType
            else -> chartViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = adapterList[position]
        // The holder class reflects the view type from creation, so each branch reads the model
        // fields that belong to that row kind.
        when (holder) {
            is DateViewHolder -> {
                val viewHolder = holder as DateViewHolder
                // gameDay is reformatted by the changeDateFormat extension before display.
                val currentDate = model.gameDay.changeDateFormat()
                viewHolder.binding.txtDate.text = currentDate
            }
            is ChartViewHolder -> {
                val viewHolder = holder as ChartViewHolder

                with(viewHolder.binding) {
                    // Only the exact string "pana" shows the open and close digit sums. Any other
                    // value hides those views, and the pair is shown alone.
                    if (whichChartJodiPana == "pana") {
                        txtO.visibility = View.VISIBLE
                        txtC.visibility = View.VISIBLE
                        // A null winning digit makes the ?. call pass null, which TextView renders
                        // as blank.
                        txtO.text = model.oWinningDigit?.digitWiseSum()
                        txtC.text = model.cWinningDigit?.digitWiseSum()
                        // Null family values appear as the text null. For example, open "5" with a
                        // null close gives "5-null".
                        txtJodi.text = "${model.oWinningFamily}-${model.cWinningFamily}"
                    } else {
                        txtO.visibility = View.GONE
                        txtC.visibility = View.GONE
                        txtJodi.text = "${model.oWinningFamily}-${model.cWinningFamily}"
                    }

                    // Every view in the row gets a colour on each bind, so recycled rows are reset
                    // whether or not the bracket flag changed.
                    if (model.isRedBracket) {
                        txtO.setTextColor(primaryColor)
                        txtJodi.setTextColor(primaryColor)
                        txtC.setTextColor(primaryColor)
                    } else {
                        txtO.setTextColor(darkWhiteColor)
                        txtJodi.setTextColor(darkWhiteColor)
                        txtC.setTextColor(darkWhiteColor)
                    }
                }
            }
            is ChartViewStarlineHolder -> {
                val viewHolder = holder as ChartViewStarlineHolder
                with(viewHolder.binding) {
                    // Starline rows show the open digit and open family only, and leave their
                    // colours as inflated.
                    txtO.text = model.oWinningDigit
                    txtJodi.text = model.oWinningFamily
                }
            }
            is ChartViewJackpotHolder -> {
                val viewHolder = holder as ChartViewJackpotHolder
                with(viewHolder.binding) {
                    // The jackpot value comes from jodi directly. Only its colour follows
                    // isRedBracket.
                    txtJodi.text = model.jodi
                    if (model.isRedBracket) {
                        txtJodi.setTextColor(primaryColor)
                    } else {
                        txtJodi.setTextColor(darkWhiteColor)
                    }
                }
            }
        }
    }

    /**
     * Types 3 and 4 inflate the Sj layouts. The else branch gives unknown types the same chart row
     * that getItemViewType falls back to.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        return when (viewType) {
            dateViewType -> {
                val binding = ItemChartDateBinding.inflate(layoutInflater, parent, false)
                DateViewHolder(binding)
            }
            chartViewType -> {
                val binding = ItemChartViewBinding.inflate(layoutInflater, parent, false)
                ChartViewHolder(binding)
            }
            starlineViewType -> {
                val binding = ItemChartSjStarlineBinding.inflate(layoutInflater, parent, false)
                ChartViewStarlineHolder(binding)
            }
            jackpotViewType -> {
                val binding = ItemChartSjJackpotBinding.inflate(layoutInflater, parent, false)
                ChartViewJackpotHolder(binding)
            }
            else -> {
                val binding = ItemChartViewBinding.inflate(layoutInflater, parent, false)
                ChartViewHolder(binding)
            }
        }
    }

}
