/*
 * Fills each row of a game's rate list with its name, a rate line and an icon. Rows are inflated
 * from GamesRatesSubBinding in onCreateViewHolder and filled in onBindViewHolder. Both the icon
 * and the text depend only on the item at that position.
 */
package com.evveza.ui.adapter.home.sideMenu.gameRate

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.gameRate.GamesRateDataList

import java.util.ArrayList

import ni.CoroutineScopes

import databinding.GamesRatesSubBinding

import x9.AccountHelper.AccountBalanceChecker

class GamesRatesSubAdapter(
    val activity: Activity, val adapterList: ArrayList<GamesRateDataList>, callBack: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class ViewHolder(val binding: GamesRatesSubBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = adapterList[position]

        with(holder as ViewHolder) {
            with(binding) {
                gameName.text = items.name
                // The constant "1" goes through the same formatter as the price, so both sides of
                // the rate read alike.
                val balanceInStr = AccountBalanceChecker.format("1")
                // The text is built as the formatted 1, a space, the game_rate_ka string, a space,
                // then the formatted price. For a price of 95 that is format("1"), the string,
                // then format("95").
                priceText.text = "$balanceInStr ${activity.getString(R.string.game_rate_ka)} ${AccountBalanceChecker.format(items.price.toString())}"
                // The icon resource is chosen from the item's name alone, so items with the same
                // name get the same icon.
                val icon = CoroutineScopes.iconFor(items.name)
                gameIcon.setImageResource(icon)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GamesRatesSubBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
}
