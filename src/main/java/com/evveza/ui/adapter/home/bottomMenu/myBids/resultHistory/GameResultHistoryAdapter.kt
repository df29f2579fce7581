/*
 * Shows game result history rows with provider name and result, hiding the divider under the last
 * row. The providerType given at construction picks, for all rows, which of two result views is
 * visible: "game" in any letter case shows tvResultGame, and anything else shows tvResultMarket.
 */
package com.evveza.ui.adapter.home.bottomMenu.myBids.resultHistory

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.model.home.bottomMenu.myBids.resultHistory.GameResultDocs

import java.util.ArrayList

import databinding.ItemGameResultHistoryBinding

class GameResultHistoryAdapter(
    val activity: Activity,
    val adapterList: ArrayList<GameResultDocs>,
    val providerType: String,
    listener: AdapterListener?
) : RecyclerView.Adapter<GameResultHistoryAdapter.ViewHolder>(){

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.apply {
            val current = adapterList[position]
            tvProviderName.text = current.providerName
            // Both result views get the same text, so only the visibility set below decides which
            // one the user sees.
            tvResultMarket.text = current.result
            tvResultGame.text = current.result
            // Visibility is set in both branches because a recycled holder may come from a row in
            // the other state; with 3 items only position 2 hides the divider.
            if(adapterList.size-1 == position){
                divider.visibility = View.GONE
            }else{
                divider.visibility = View.VISIBLE
            }

            if(providerType.equals("game", ignoreCase = true)){
                tvResultGame.visibility = View.VISIBLE
                tvResultMarket.visibility = View.GONE
            }else{
                tvResultGame.visibility = View.GONE
                tvResultMarket.visibility = View.VISIBLE
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding: ItemGameResultHistoryBinding = ItemGameResultHistoryBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemGameResultHistoryBinding) : RecyclerView.ViewHolder(binding.root)

}
