/*
 * Lists bids for a sub game, using the same row layout as the bulk bid list, with the digit, the
 * amount and a session chip. Each row reads its own gameType: close-type rows show
 * gameSessionDisplayed, and all others show the raw session name. The chip style depends only on
 * whether the session is exactly "Open". Taps pass the position and model to MyBidsCallback
 * through ClickListener.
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
import databinding.SpDpTpBidBinding
import re.MyBidsCallback

class SubGameMyBidsListAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<BidSubmitGameModel>,
    private val callback: MyBidsCallback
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
            // The match is case-sensitive, so a session of "OPEN" or "Close" gets the close
            // colours.
            val isOpen = model.gameSession == "Open"
            tvSession.apply {
                text = model.gameSession

                val gameTypeValue = model.gameType

                // Only the text is switched here. The colour and background below come from the
                // session name, so a close-type row with session "Open" still shows the open
                // style.
                if (ApiConfig.isCloseType(gameTypeValue)) {
                    text = model.gameSessionDisplayed
                }

                if (isOpen) {
                    setTextColor(ContextCompat.getColor(activity, R.color.running_game))
                    setBackgroundResource(R.drawable.bg_game_type_open)
                } else {
                    setTextColor(ContextCompat.getColor(activity, R.color.close_game))
                    setBackgroundResource(R.drawable.bg_game_type_close)
                }
            }

            itemLayout.setOnClickListener (ClickListener(
                onClick = {
                    callback.onSubmitBackListener(position, model)
                }
            ))
        }
    }

    inner class ViewHolder( val binding: SpDpTpBidBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
