/*
 * Lists games as checkbox rows for filtering bid history, showing each game's name and a checked
 * or empty box from its isSelected flag. Taps go to the optional listener with the row position
 * and game. The adapter never changes isSelected itself, so the box changes only when the row is
 * rebound.
 */
package com.evveza.ui.adapter.home.bottomMenu.myBids.filter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

import java.util.ArrayList

import databinding.ItemMyBidsFilterGameBinding

class MyBidsHistoryFilterByGameAdapter(
    val activity: Activity,
    val adapterList: ArrayList<HomeGameListModel>,
    val listener: AdapterListener?
) : RecyclerView.Adapter<MyBidsHistoryFilterByGameAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val current = adapterList[position]


            includeCheckBox.labelText.text = current.name

            // With a null listener taps are ignored; the position sent is the one captured at this
            // bind.
            includeCheckBox.clickArea.setOnClickListener {
                listener?.onItemClick(position, current)
            }

            // Both branches set an icon, so a recycled view never keeps the previous row's check
            // state.
            if (current.isSelected) {
                includeCheckBox.checkImage.setImageResource(R.drawable.ic_check_box_select)
            } else {
                includeCheckBox.checkImage.setImageResource(R.drawable.ic_check_box_default)
            }


            // Replaces the click listener set above
            includeCheckBox.clickArea.setOnClickListener {
                listener?.onItemClick(position, current)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemMyBidsFilterGameBinding = ItemMyBidsFilterGameBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemMyBidsFilterGameBinding) : RecyclerView.ViewHolder(binding.root)
}
