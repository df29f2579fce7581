/*
 * Renders a chart as a mixed list of ChartListModel rows. Each model's viewType (1 date, 2 chart,
 * 3 starline, 4 jackpot) picks both the layout inflated in onCreateViewHolder and the branch taken
 * in onBindViewHolder. Date rows show gameDay passed through changeDateFormat. Chart rows show an
 * open–close pair, plus digit-wise sums in "pana" mode. Starline and jackpot rows show single
 * values. Entries with isRedBracket set are drawn in the primary colour.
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
import databinding.ItemChartJackpotBinding
import databinding.ItemChartStarlineBinding
import databinding.ItemChartViewBinding

class ChartViewAdapter(private val activity: Activity, private val chartType: Int, private val whichChartJodiPana: String, private val adapterList: ArrayList<ChartListModel>, private val callBack: OnChartItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both colours are resolved once at construction, so activity must already be usable when the
     * adapter is created.
     */
    private val primaryColor: Int = ContextCompat.getColor(activity, R.color.primary_color)
    private val darkWhiteColor: Int = ContextCompat.getColor(activity, R.color.color_dark_white)

    /**
     * These constants match the codes in ChartListModel.viewType one to one, so getItemViewType
     * passes a known code straight through.
     */
    companion object {
        private const val dateViewType = 1
        private const val chartViewType = 2
        private const val starlineViewType = 3
        private const val jackpotViewType = 4
    }

    /**
     * DateViewHolder and ChartViewStarlineHolder are nested classes with no reference to the
     * adapter. The chart and jackpot holders are inner classes.
     */
    class DateViewHolder(val binding: ItemChartDateBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ChartViewHolder(val binding: ItemChartViewBinding) : RecyclerView.ViewHolder(binding.root)
    class ChartViewStarlineHolder(val binding: ItemChartStarlineBinding) : RecyclerView.ViewHolder(binding.root)
    inner class ChartViewJackpotHolder(val binding: ItemChartJackpotBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return adapterList.size
    }

    /**
     * Any code outside 1 to 4 falls back to a chart row. For example, viewType 0 or 7 both render
     * with ItemChartViewBinding.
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
        // The branch is chosen by holder class. This agrees with the model only because
        // onCreateViewHolder built the holder from the same getItemViewType result for this
        // position.
        when (holder) {
            is DateViewHolder -> {
                val viewHolder = holder as DateViewHolder
                val currentDate = model.gameDay.changeDateFormat()
                viewHolder.binding.txtDate.text = currentDate
            }
            is ChartViewHolder -> {
                val viewHolder = holder as ChartViewHolder

                with(viewHolder.binding) {
                    // This is an exact, case-sensitive match on "pana". Any other mode string
                    // hides the open and close digit views and shows only the pair.
                    if (whichChartJodiPana == "pana") {
                        txtO.visibility = View.VISIBLE
                        txtC.visibility = View.VISIBLE
                        // If a winning digit is null, the ?. call passes null, and TextView shows
                        // that as blank text.
                        txtO.text = model.oWinningDigit?.digitWiseSum()
                        txtC.text = model.cWinningDigit?.digitWiseSum()
                        // The string template prints null literally. For example, oWinningFamily
                        // "3" with cWinningFamily null shows "3-null".
                        txtJodi.text = "${model.oWinningFamily}-${model.cWinningFamily}"
                    } else {
                        txtO.visibility = View.GONE
                        txtC.visibility = View.GONE
                        txtJodi.text = "${model.oWinningFamily}-${model.cWinningFamily}"
                    }

                    // The colour is applied to all three views, hidden ones included, so a
                    // recycled row never keeps the previous row's bracket colour.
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
                    // Starline rows set only text and never change the colour, so they keep the
                    // layout's own colours.
                    txtO.text = model.oWinningDigit
                    txtJodi.text = model.oWinningFamily
                }
            }
            is ChartViewJackpotHolder -> {
                val viewHolder = holder as ChartViewJackpotHolder
                with(viewHolder.binding) {
                    // Jackpot rows read the separate jodi field rather than joining the two family
                    // values.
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
     * The else branch mirrors getItemViewType's fallback, so any unexpected type still gets a
     * chart row.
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
                val binding = ItemChartStarlineBinding.inflate(layoutInflater, parent, false)
                ChartViewStarlineHolder(binding)
            }
            jackpotViewType -> {
                val binding = ItemChartJackpotBinding.inflate(layoutInflater, parent, false)
                ChartViewJackpotHolder(binding)
            }
            else -> {
                val binding = ItemChartViewBinding.inflate(layoutInflater, parent, false)
                ChartViewHolder(binding)
            }
        }
    }

}
