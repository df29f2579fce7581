/*
 * Lists game rates as text rows, one per entry, each showing the name, a colon, a fixed "1-" and
 * the price. The activity supplies the inflater, and the list is read by position on each bind.
 */
package com.evveza.ui.adapter.cms

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.sideMenu.gameRate.GamesRateDataList
import databinding.GamesRateInfoItemBinding
import listener.AdapterListener

class GamesRateInfoAdapter(
    val activity: Activity,
    private val adapterList: ArrayList<GamesRateDataList>,
    callBack: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val viewType = 0
    }

    inner class ViewHolder(val binding: GamesRateInfoItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            GamesRateInfoItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val adapterData = adapterList[position]
        val binding = viewHolder.binding

        // Setting a listener, even an empty one, makes clickArea clickable, so the row can show
        // press feedback but runs no action.
        viewHolder.binding.clickArea.setOnClickListener { }

        // For name "Single" and price 10 this gives "Single: 1-10". A null name or price shows as
        // the text "null", because Kotlin's nullable string concatenation renders null that way.
        val finalTitle = adapterData?.name + ": " + 1 + "-" + adapterData?.price
        binding.text.text = finalTitle
    }
}
