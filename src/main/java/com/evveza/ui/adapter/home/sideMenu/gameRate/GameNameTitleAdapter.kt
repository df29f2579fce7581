/*
 * Builds an expandable list of game-rate groups. Each row shows a title and message, an arrow, and
 * a nested RecyclerView of rates. Whether the nested container is visible depends only on the
 * model's isExpanded flag, which is read on every bind. The header's click listener receives the
 * model, its position and this adapter. Each bind gives the nested list a fresh
 * GamesRatesSubAdapter over that model's gamesRatesList.
 */
package com.evveza.ui.adapter.home.sideMenu.gameRate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import handler.ClickListener

import com.evveza.R
import com.evveza.model.home.sideMenu.gameRate.GamesRatesTitleModel

import java.util.ArrayList

import helper.ItemLayoutProvider

import databinding.GameNameTitleBinding

import listener.GameRateCallback

import x9.RecyclerHelper

class GameNameTitleAdapter(
    val activity: Activity,
    val adapterList: ArrayList<GamesRatesTitleModel>,
    callBack: GameRateCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class ViewHolder(val binding: GameNameTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return adapterList.size
    }

    /**
     * Everything below is reset on each bind, so a recycled holder carries nothing over from its
     * previous group.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = adapterList[position]

        with(holder as ViewHolder) {
            with(binding) {

                // Set up on every bind, before the nested adapter is attached.
                RecyclerHelper.setupLayoutManager(activity, subRecycler)

                // Set title + message
                gameTitle.text = model.gameTitle
                gameMessage.text = model.gameMessage

                // Expand / collapse update
                if (model.isExpanded) {
                    // Arrow icon and container visibility are set in both branches so a recycled
                    // row never keeps the previous group's expanded state.
                    arrowImage.setImageResource(R.drawable.ic_up_arrow_game_rate)
                    subContainer.visibility = View.VISIBLE
                } else {
                    arrowImage.setImageResource(R.drawable.ic_down_arrow_game_rate)
                    subContainer.visibility = View.GONE
                }

                // The listener captures the position at bind time. If items move without a rebind,
                // that value no longer matches the row.
                headerContainer.setOnClickListener(
                    ClickListener(
                        model, position, 16, this@GameNameTitleAdapter
                    )
                )

                // A new nested adapter per bind keeps the sub-list tied to the model now shown.
                // The list is passed by reference, not copied.
                val adapter = GamesRatesSubAdapter(
                    activity,
                    model.gamesRatesList, ItemLayoutProvider(11)
                )
                subRecycler.adapter = adapter
            }
        }
    }

    /**
     * Only one view type exists, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GameNameTitleBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
}
