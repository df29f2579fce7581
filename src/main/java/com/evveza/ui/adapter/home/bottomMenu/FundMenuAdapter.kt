/*
 * Builds the fund menu list: each row shows the entry's name and drawable icon, and a divider is
 * drawn under every row but the last. Taps go to the required callback with the model, its
 * position and the constant view type 0. The last row is found by comparing the position with the
 * current list size on each bind.
 */
package com.evveza.ui.adapter.home.bottomMenu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.FundMenuCallBack
import com.evveza.model.home.bottomMenu.FundMenuModel
import databinding.FundMenuItemBinding

class FundMenuAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<FundMenuModel>,
    private val callBack: FundMenuCallBack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * Always 0; passed as the third callback argument, since the adapter has only one row
         * layout.
         */
        const val viewType = 0
    }

    inner class ViewHolder(val binding: FundMenuItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FundMenuItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val model = adapterList[position]
        val binding = viewHolder.binding

        val title = binding.title
        val divider = binding.divider
        title.text = model.menuName
        // menuLogo is used directly as a drawable resource id, so it must point to a valid
        // drawable or setImageResource fails.
        binding.icon.setImageResource(model.menuLogo)

        viewHolder.binding.clickArea.setOnClickListener {
            // The lambda captures this bind's model and position, so the callback gets the values
            // of the item last bound to the row.
            callBack.fundMenuCallBackListener(model, position, viewType)
        }

        // the last row has no divider below it
        if (position == adapterList.size - 1) {
            divider.visibility = View.GONE
        } else {
            // Visibility is set in both branches because holders are recycled. A holder that last
            // showed the final row would otherwise keep its divider hidden. With 4 items, only
            // position 3 hides it.
            divider.visibility = View.VISIBLE
        }
    }
}
