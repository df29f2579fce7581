package ff

import bi.OnChartItemClickListener

/**
 * Row listener of a market list for [owner]; [code] picks the handling. 1: a chart provider row
 * (FragmentMainMarket) — its Jodi / Pana buttons open the chart themselves, so nothing more is
 * done here.
 */
class MarketAdapterCallback(private val owner: Any?, private val code: Int) : OnChartItemClickListener {
    override fun onItemClick(position: Int) {
        when (code) {
            1 -> {}
        }
    }
}
