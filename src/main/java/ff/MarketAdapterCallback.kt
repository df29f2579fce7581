/*
 * Receives row events from a chart-style list adapter and acts according to code. Only the
 * pana-sheet path, code 0 of onPassList, does any work: it marks the chosen pana, reports it and
 * closes the sheet.
 */
package ff

import bi.OnChartItemClickListener

/**
 * Row listener of a market list for [owner]; [code] picks the handling. 1: a chart provider row
 * (FragmentMainMarket) — its Jodi / Pana buttons open the chart themselves, so nothing more is
 * done here. 0: a pana tapped in the pana list sheet (DialogSingleDoubleTriplePana).
 */
class MarketAdapterCallback(private val owner: Any?, private val code: Int) : OnChartItemClickListener {
    override fun onItemClick(position: Int) {
        when (code) {
            1 -> {}
        }
    }

    override fun onPassList(position: Int, index: Int, item: Any?) {
        when (code) {
            // 0: a pana of the pana list sheet (DialogSingleDoubleTriplePana) was tapped: it alone
            // is marked, the sheet's callback gets the pana number and the sheet closes.
            0 -> (owner as? com.evveza.ui.dialog.DialogSingleDoubleTriplePana)?.let { dialog ->
                val pana = item as? String ?: return
                (dialog.binding.list.adapter as? com.evveza.ui.adapter.home.jaskpot.panaGroup.SingleDoubleTriplePanaTitleAdapter)?.let { adapter ->
                    adapter.originalItems.forEach { group -> group.spDpTpArray.forEach { it.isSelected = it.panaNo == pana } }
                    adapter.notifyDataSetChanged()
                }
                dialog.callback?.onOptionChosen(pana, null)
                dialog.dismiss()
            }
        }
    }
}
