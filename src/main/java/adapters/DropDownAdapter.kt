/*
 * Fills a spinner with DropDownsMenuModel rows. The ArrayAdapter inflates the platform's simple
 * spinner layouts. Both the closed view and the open list then pass through label, which replaces
 * the text the base adapter wrote with the string resource of the row's code.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evveza.model.home.sideMenu.profile.DropDownsMenuModel

/** Spinner adapter of document types: each row shows its type's label. */
class DropDownAdapter(context: Context, items: List<DropDownsMenuModel>) :
    ArrayAdapter<DropDownsMenuModel>(context, android.R.layout.simple_spinner_item, items) {

    init {
        // Without this, the open list would reuse the closed-item layout given to the constructor.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        val item = getItem(position)
        // A row view that isn't a TextView, or a null item, keeps the text the base adapter wrote.
        if (view is TextView && item != null) view.text = context.getString(item.code.labelRes)
        return view
    }
}
