/*
 * Builds a horizontal RecyclerView of page numbers from a list that is rebuilt on every setup
 * call. The adapter's tap lambda changes the selection flags on that shared list, redraws every
 * row, then passes the tapped number to the callback. Call setup again when the page count
 * changes, because pages is replaced rather than added to.
 */
package kb

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evveza.model.pagination.PaginationModel
import com.evveza.ui.adapter.pagination.PaginationAdapter
import databinding.IncPaginationBinding
import listener.AdapterListener

/**
 * The page-number bar of a paged list (layout inc_pagination): pages 1 to totalPages in a row,
 * page 1 selected, hidden when there is only one page or none. A tap on a page selects it and
 * hands its number to the screen, which then loads that page.
 */
class PaginationHelper {

    /** A page number was tapped. */
    fun interface OnPageSelected {
        fun onPageSelected(page: Int)
    }

    /**
     * Only setup replaces this, so a reference kept from an earlier setup no longer matches the
     * bar.
     */
    var pages = ArrayList<PaginationModel>()
        private set

    fun setup(activity: Activity, binding: IncPaginationBinding, totalPages: Int, callback: OnPageSelected) {
        pages = ArrayList()
        // 1..totalPages is empty for zero or a negative count, which gives an empty list. For
        // example, 3 gives pages 1, 2 and 3, with only page 1 selected.
        for (page in 1..totalPages) {
            pages.add(PaginationModel(page, page == 1))
        }
        binding.root.visibility = if (totalPages > 1) View.VISIBLE else View.GONE
        binding.rvPagination.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // lateinit lets the click lambda reach the adapter it is itself passed to; the lambda only
        // runs on a tap, which comes after the assignment.
        lateinit var adapter: PaginationAdapter
        adapter = PaginationAdapter(activity, pages, AdapterListener { item ->
            val chosen = item as? PaginationModel ?: return@AdapterListener
            // Identity comparison, so only the tapped model is selected even if two models compare
            // equal.
            pages.forEach { it.isSelection = it === chosen }
            adapter.notifyDataSetChanged()
            callback.onPageSelected(chosen.pageNo)
        })
        binding.rvPagination.adapter = adapter
    }
}
