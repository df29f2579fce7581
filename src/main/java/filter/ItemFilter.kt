/*
 * Implements Android's Filter for two list adapters, selected by adapterType. performFiltering
 * builds a new list from the adapter's full source and returns it in FilterResults. publishResults
 * then swaps that list into the adapter and refreshes it. Filter runs the first step on a worker
 * thread and the second on the main thread, so only publishResults touches the shown list. An
 * owner of the wrong type yields empty results, which publishResults then ignores.
 */
package filter

import android.widget.Filter
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import com.evveza.ui.adapter.home.jaskpot.SingleDoubleTriplePanaAdapter
import com.evveza.model.home.sugGame.SingleDoubleTripleGroupModel
import com.evveza.ui.adapter.home.jaskpot.panaGroup.SingleDoubleTriplePanaTitleAdapter

/**
 * Search filter of a list adapter; [adapterType] 1: the pana adapter keeps the panas (of its unfiltered
 * list) that contain the typed text, all of them when the text is empty; 3: the pana group list
 * (SingleDoubleTriplePanaTitleAdapter) keeps, per digit group, the panas that contain the typed
 * text and drops groups left without one; all groups when the text is empty.
 */
class ItemFilter(private val owner: Any?, private val adapterType: Int) : Filter() {
    private val code get() = adapterType

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        when (code) {
            1 -> {
                val adapter = owner as? SingleDoubleTriplePanaAdapter ?: return results
                // A null constraint counts as empty, and surrounding spaces are trimmed before
                // matching.
                val query = constraint?.toString()?.trim().orEmpty()
                val list = if (query.isEmpty()) ArrayList(adapter.filteredDataList)
                else ArrayList(adapter.filteredDataList.filter { it.panaNo.contains(query) })
                results.values = list
                results.count = list.size
            }
            3 -> {
                val adapter = owner as? SingleDoubleTriplePanaTitleAdapter ?: return results
                val query = constraint?.toString()?.trim().orEmpty()
                val list = if (query.isEmpty()) ArrayList(adapter.originalItems)
                else ArrayList(adapter.originalItems.mapNotNull { group ->
                    val panas = group.spDpTpArray.filter { it.panaNo.contains(query) }
                    // A new group model holding only the matches is built, so originalItems keeps
                    // its full lists for the next search. Groups with no match are dropped.
                    if (panas.isEmpty()) null else SingleDoubleTripleGroupModel(group.panaDigit, ArrayList(panas))
                })
                results.values = list
                results.count = list.size
            }
        }
        return results
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        when (code) {
            1 -> {
                val adapter = owner as? SingleDoubleTriplePanaAdapter ?: return
                // values is null when the owner cast failed earlier, so this cast fails and
                // nothing changes.
                val list = results?.values as? ArrayList<SingleDoubleTriplePanaModel> ?: return
                adapter.adapterList = list
                adapter.notifyDataSetChanged()
            }
            3 -> {
                val adapter = owner as? SingleDoubleTriplePanaTitleAdapter ?: return
                val list = results?.values as? ArrayList<SingleDoubleTripleGroupModel> ?: return
                adapter.items = list
                adapter.notifyDataSetChanged()
            }
        }
    }
}
