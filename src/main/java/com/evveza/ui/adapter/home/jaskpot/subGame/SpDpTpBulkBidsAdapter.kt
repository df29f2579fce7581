/*
 * Lists bulk bids with the digit, the amount and a session chip, and hands a tapped row to
 * BulkBidCallback through BulkBidClickListener. Unlike GameSubmitBidsAdapter, the game type comes
 * from each model rather than from one value for the whole adapter. Here it only changes the chip
 * text, and the chip style follows the session name alone.
 */
package com.evveza.ui.adapter.home.jaskpot.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import df.BulkBidClickListener
import fa.ApiConfig
import databinding.SpDpTpBidBinding
import re.BulkBidCallback

class SpDpTpBulkBidsAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<BidSubmitGameModel>,
    private val callback: BulkBidCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = adapterList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding =
            SpDpTpBidBinding.inflate(LayoutInflater.from(activity), parent, false)

        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as ViewHolder
        val model = items[position]

        vh.binding.apply {
            tvBidDigit.text = model.bidDigit.toString()
            tvAmount.text = model.amount.toString()

            // This is an exact match on "Open". Any other session, including "open" or an empty
            // one, gets the close style.
            val isOpen = model.gameSession == "Open"

            tvSession.apply {
                // The raw session name is set first and is replaced by gameSessionDisplayed only
                // for close-type games. For example, a close-type bid with session "Open" shows
                // the displayed text on an open chip.
                text = model.gameSession

                val gameTypeValue = model.gameType

                if (ApiConfig.isCloseType(gameTypeValue)) {
                    text = model.gameSessionDisplayed
                }

                // Both branches set the colour and the background, so recycled rows never keep the
                // previous style.
                if (isOpen) {
                    setTextColor(ContextCompat.getColor(activity, R.color.running_game))
                    setBackgroundResource(R.drawable.bg_game_type_open)
                } else {
                    setTextColor(ContextCompat.getColor(activity, R.color.close_game))
                    setBackgroundResource(R.drawable.bg_game_type_close)
                }
            }

            itemLayout.setOnClickListener (BulkBidClickListener(
                onClick = {
                    callback.onSubmitBackListener(position, model)
                }
            ))
        }
    }

    inner class ViewHolder(val binding: SpDpTpBidBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
