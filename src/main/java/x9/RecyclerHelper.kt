/*
 * Sets layout managers on RecyclerViews and offers two input helpers. Every list method without a
 * span count ends in setupRecyclerView, which sets a new vertical LinearLayoutManager. Every
 * method with a span count ends in setGridLayout, which sets a GridLayoutManager. Any of them
 * replaces the manager the view had before. setup is overloaded, so the number of arguments
 * decides between list and grid.
 */
package x9

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the layout manager of a list: vertical linear, or a grid of [spanCount] columns.
 */
object RecyclerHelper {
    /**
     * LinearLayoutManager(context) lays out items vertically, in forward order.
     */
    fun setupRecyclerView(context: Context, recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }
    /**
     * From here to configure, every method takes the same arguments and calls setupRecyclerView,
     * so all of them give the same result.
     */
    fun setup(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupRecycler(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupList(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupLinearList(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupLinear(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupLayout(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setupLayoutManager(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setLinearLayoutManager(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun initRecyclerView(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun setUpRecyclerView(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun applyDefaults(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)
    fun configure(context: Context, recyclerView: RecyclerView) = setupRecyclerView(context, recyclerView)

    /**
     * spanCount goes straight to GridLayoutManager, which requires at least one column and throws
     * on a smaller value.
     */
    fun setGridLayout(context: Context, recyclerView: RecyclerView, spanCount: Int) {
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }
    fun setupGrid(context: Context, recyclerView: RecyclerView, spanCount: Int) = setGridLayout(context, recyclerView, spanCount)
    /**
     * This overload of setup takes the extra Int and builds a grid, unlike the two-argument setup
     * above.
     */
    fun setup(context: Context, recyclerView: RecyclerView, spanCount: Int) = setGridLayout(context, recyclerView, spanCount)
    fun setupGridLayout(context: Context, recyclerView: RecyclerView, spanCount: Int) = setGridLayout(context, recyclerView, spanCount)
    fun setGridLayoutManager(context: Context, recyclerView: RecyclerView, spanCount: Int) = setGridLayout(context, recyclerView, spanCount)

    /** Focuses [view] and opens the soft keyboard for it. */
    fun showKeyboard(context: Context, view: View) {
        // Focus is requested first because showSoftInput acts on the focused view. If the input
        // method service is not available, only the focus changes.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Empties the input field [view] (of [context]'s screen). */
    fun clearInput(context: Context, view: android.widget.EditText) {
        // Setting empty text fires the field's text watchers, just as any edit does.
        view.setText("")
    }
}
