package filter

import android.widget.Filter
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import com.evveza.ui.adapter.home.jaskpot.SingleDoubleTriplePanaAdapter

/**
 * Search filter of a list adapter; [code] 1: the pana adapter keeps the panas (of its unfiltered
 * list) that contain the typed text, all of them when the text is empty.
 */
class ItemFilter(private val owner: Any?, private val code: Int) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()
        when (code) {
            1 -> {
                val adapter = owner as? SingleDoubleTriplePanaAdapter ?: return results
                val query = constraint?.toString()?.trim().orEmpty()
                val list = if (query.isEmpty()) ArrayList(adapter.filteredDataList)
                else ArrayList(adapter.filteredDataList.filter { it.panaNo.contains(query) })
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
                val list = results?.values as? ArrayList<SingleDoubleTriplePanaModel> ?: return
                adapter.adapterList = list
                adapter.notifyDataSetChanged()
            }
        }
    }
}
