/*
 * Shows filter check boxes in a BaseAdapter, with each item's isSelected flag choosing its icon. A
 * tap flips the flag in place on the list the caller passed in, redraws the grid and reports
 * position and item to the listener. The caller can therefore read the choices from its own list.
 * The class is open so that the status filter can reuse it.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.evveza.R
import com.evveza.model.home.bottomMenu.myBids.filter.MyBidsHistoryFilterModel
import databinding.IncFilterCheckBoxBinding
import listener.AdapterListener

/**
 * Check boxes of a filter grid (sessions, bid statuses): a tap switches the item's selection,
 * redraws the grid and tells [listener].
 */
open class GameTypeFilterAdapter(
    private val activity: Activity,
    private val items: ArrayList<MyBidsHistoryFilterModel>,
    private val listener: AdapterListener?
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is rebound rather than inflated again; bind expects a view inflated from
        // the same layout.
        val binding = if (convertView == null) {
            IncFilterCheckBoxBinding.inflate(LayoutInflater.from(activity), parent, false)
        } else {
            IncFilterCheckBoxBinding.bind(convertView)
        }
        val item = items[position]
        binding.labelText.text = item.gameType
        binding.checkImage.setImageResource(if (item.isSelected) R.drawable.ic_check_box_select else R.drawable.ic_check_box_default)
        // The click listener is set again on every bind, so it always refers to the item at the
        // current position.
        binding.clickArea.setOnClickListener {
            item.isSelected = !item.isSelected
            notifyDataSetChanged()
            // The listener is told after the flag flips, so the item already carries its new
            // state.
            listener?.onItemClick(position, item)
        }
        return binding.root
    }
}
