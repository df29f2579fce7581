/*
 * Lists jackpot game rates as plain text rows, one per entry, with the same name-colon-"1-"-price
 * format as the non-jackpot rate list and no click handling.
 */
package com.evveza.ui.adapter.cms

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.sideMenu.gameRate.GamesRateDataList
import databinding.GamesRateInfoJackPotItemBinding

class GamesRateInfoJackPotAdapter(
    val activity: Activity,
    private val adapterList: ArrayList<GamesRateDataList>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding: GamesRateInfoJackPotItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            GamesRateInfoJackPotItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val adapterData = adapterList[position]
        val binding = viewHolder.binding
        // For name "Jodi" and price 100 this builds "Jodi: 1-100". The 1 is a fixed integer
        // literal, and a null name or price appears as "null".
        val finalTitle = adapterData?.name + ": " + 1 + "-" + adapterData?.price

        binding.text.text = finalTitle
    }
}
