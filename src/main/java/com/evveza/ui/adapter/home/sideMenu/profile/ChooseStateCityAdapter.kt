/*
 * Shows state or city names as selectable rows and narrows them with a case-insensitive substring
 * search. Rows are drawn from adapterList, while the filter always searches filterList, a copy
 * taken at construction. publishResults then replaces adapterList with the matches and redraws
 * everything. Because of that copy, items added to the caller's list after construction are never
 * searched, and positions sent to the listener refer to the shown, filtered list.
 */
package com.evveza.ui.adapter.home.sideMenu.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel

import java.util.ArrayList
import java.util.Locale

import databinding.ChooseStateCityBinding

import callback.StateCityListener

class ChooseStateCityAdapter(private val activity: Activity,
                             private var adapterList: ArrayList<ChooseStateCityModel>,
                             private val callBack: StateCityListener) :
    RecyclerView.Adapter<ChooseStateCityAdapter.ViewHolder>(), Filterable {

    // Unfiltered copy of the items, searched by the filter
    private val filterList: ArrayList<ChooseStateCityModel> = ArrayList(adapterList)

    inner class ViewHolder(val binding: ChooseStateCityBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChooseStateCityBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    /**
     * Both branches set the text color, the background and the check icon, so recycled rows do not
     * keep another row's selection look.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataModel = adapterList[position]

        holder.binding.apply {

            tvName.text = dataModel.name

            val colorUnselected = ContextCompat.getColor(activity, R.color.color_dark_white)
            val colorSelected = ContextCompat.getColor(activity, R.color.color_white_dark)

            if (dataModel.isSelected) {
                tvName.setTextColor(colorSelected)
                layoutView.setBackgroundResource(R.drawable.bg_profile_selection_selected)
                ivSelected.visibility = View.VISIBLE
            } else {
                tvName.setTextColor(colorUnselected)
                layoutView.setBackgroundResource(R.drawable.bg_profile_selection_default)
                ivSelected.visibility = View.GONE
            }

            layoutView.setOnClickListener { callBack.onItemClick(position, dataModel) }
        }
    }

    /**
     * Each call returns a new ItemFilter. Filter runs performFiltering on a background thread and
     * publishResults on the main thread.
     */
    override fun getFilter(): Filter {
        return ItemFilter()
    }

    inner class ItemFilter : Filter() {
        override fun performFiltering(filterText: CharSequence): FilterResults {
            // An empty query returns filterList itself, so after publishing, adapterList and
            // filterList are the same object.
            return if (filterText.isEmpty()) {
                FilterResults().apply {
                    count = filterList.size
                    values = filterList
                }
            } else {
                var filterableString : String
                val filterResultsData: MutableList<ChooseStateCityModel?> = ArrayList()

                // Both sides are lowercased with the default locale and matched as substrings. For
                // the query "new", "New York" and "Newark" match and "Nevada" does not, which
                // gives a count of 2.
                for (data in filterList) {
                    filterableString = data.name
                    if (filterableString.lowercase(Locale.getDefault()).contains(
                            filterText.toString().lowercase(Locale.getDefault()))) {
                        filterResultsData.add(data)
                    }
                }

                FilterResults().apply {
                    count = filterResultsData.size
                    values = filterResultsData
                }
            }
        }

        /**
         * A null result leaves adapterList unchanged and only redraws, and a null values field
         * gives an empty list. The cast holds because both branches of performFiltering store an
         * ArrayList.
         */
        override fun publishResults(filterText: CharSequence, filterResults: FilterResults?) {
            if (filterResults != null) {
                adapterList =
                    filterResults.values as ArrayList<ChooseStateCityModel>? ?: ArrayList()
                notifyDataSetChanged()
            } else {
                notifyDataSetChanged()
            }
        }

    }

}
