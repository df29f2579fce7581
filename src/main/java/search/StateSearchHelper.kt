/*
 * Connects a search field to a list it looks up at edit time rather than one it was given. bind
 * stores the binding and adds a watcher. Each edit then searches the field's root view for a
 * RecyclerView, filters that list's adapter and reports the result through the filter's completion
 * callback.
 */
package search

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import callback.StateCityListener
import databinding.IncSearchFieldBinding

/**
 * The search field of a state or city picker: each change filters the picker's list (the
 * filterable adapter of the list in the same sheet) and tells [callback] the rows that match.
 */
class StateSearchHelper {
    var searchBinding: IncSearchFieldBinding? = null

    fun bind(activity: Activity, searchBinding: IncSearchFieldBinding, callback: StateCityListener) {
        this.searchBinding = searchBinding
        searchBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // When no list is found, or its adapter is not Filterable, the edit is ignored.
                val adapter = findList(searchBinding.root.rootView)?.adapter as? Filterable ?: return
                adapter.filter.filter(text) { count -> callback.onSearch(text, count) }
            }
        })
    }

    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        // The search is depth-first with children in order, so when the sheet holds more than one
        // list, the first RecyclerView found is used.
        if (view is ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }
}
