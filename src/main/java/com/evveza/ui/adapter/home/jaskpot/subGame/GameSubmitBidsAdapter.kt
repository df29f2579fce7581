/*
 * Lists submitted bids, showing the digit, the amount and a session chip whose text and style
 * depend on one game type for the whole adapter, taken from ApiConfig. The chip style starts from
 * the model's session name. The game type then picks which session text to show and can force the
 * open style. Tapping a row hands its position and model to BidSubmitCallback.
 */
package com.evveza.ui.adapter.home.jaskpot.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import af.ClickListener
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import fa.ApiConfig
import databinding.BidSubmitGameBinding
import re.BidSubmitCallback

class GameSubmitBidsAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<BidSubmitGameModel>,
    private val apiGameType : ApiConfig,
    private val callBack: BidSubmitCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = adapterList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding =
            BidSubmitGameBinding.inflate(LayoutInflater.from(activity), parent, false)

        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as ViewHolder
        val model = items[position]

        vh.binding.apply {

            tvBidDigit.text = model.bidDigit.toString()
            tvAmount.text = model.amount.toString()

            // This is an exact, case-sensitive match. "Open" gives the open style, while "open" or
            // "Close" give the close style, unless the game type below overrides it.
            var isOpen = model.gameSession == "Open"

            val gameTypeValue = apiGameType.gameType

            // Open-type and close-type games show gameSessionDisplayed, and any other type shows
            // the raw gameSession. For example, a close-type game with session "Open" shows the
            // displayed text on an open chip.
            when {
                ApiConfig.isOpenType(gameTypeValue)  -> {
                    tvSession.text = model.gameSessionDisplayed
                    // Open-type games always use the open chip style
                    isOpen = true
                }
                ApiConfig.isCloseType(gameTypeValue) -> {
                    tvSession.text = model.gameSessionDisplayed
                }
                else -> {
                    tvSession.text = model.gameSession
                }
            }

            // Both styles set the colour and the background, so recycled rows never keep the
            // previous chip.
            tvSession.run {
                if (isOpen) {
                    setTextColor(ContextCompat.getColor(activity, R.color.bid_chip_open_text))
                    setBackgroundResource(R.drawable.bg_game_type_open)
                } else {
                    setTextColor(ContextCompat.getColor(activity, R.color.bid_chip_close_text))
                    setBackgroundResource(R.drawable.bg_game_type_close)
                }
            }

            itemLayout.setOnClickListener (ClickListener(
                onClick = {
                    callBack.onSubmitBackListener(position, model)
                }
            ))
        }
    }

    inner class ViewHolder( val binding: BidSubmitGameBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
