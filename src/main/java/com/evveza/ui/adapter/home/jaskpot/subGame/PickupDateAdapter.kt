/*
 * Lists pickup dates with the day name, a reformatted date and a session status chip, and forwards
 * a tapped row's position and model to PickupDateCallback. The date text goes through DateUtils,
 * and the session text goes through TextHelper, which also receives the close-game label. The chip
 * colour depends only on the numeric status, not on the session text.
 */
package com.evveza.ui.adapter.home.jaskpot.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import da.DateUtils
import me.GameClickListener
import nb.TextHelper
import databinding.PickupDateItemBinding as PickupDateBinding
import re.PickupDateCallback

class PickupDateAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<PickupDateModel>,
    private val callback: PickupDateCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = adapterList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding =
            PickupDateBinding.inflate(LayoutInflater.from(activity), parent, false)

        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as ViewHolder
        val model = items[position]

        vh.binding.apply {

            tvDayName.text = model.dayName

            // Converts the model's day/month/year string into day, short month name and year,
            // following the two given patterns.
            val displayDate = DateUtils.formatDate(model.date, "dd/MM/yyyy", "dd MMM, yyyy")

            tvDate.text = displayDate

            val displaySession = TextHelper.getDisplaySession(model.gameSession, activity.getString(R.string.game_close))

            tvStatus.text = displaySession

            // Only status 1 gets the running colour and the open background. A status of 0, 2 or
            // any other value gets the close style.
            if (model.status == 1) {
                tvStatus.run {
                    setTextColor(ContextCompat.getColor(activity, R.color.running_game))
                    setBackgroundResource(R.drawable.bg_game_type_open)
                }
            } else {
                tvStatus.run {
                    setTextColor(ContextCompat.getColor(activity, R.color.close_game))
                    setBackgroundResource(R.drawable.bg_game_type_close)
                }
            }

            // GameClickListener wraps the tap, and the callback receives the position and model
            // from this bind.
            itemLayout.setOnClickListener (GameClickListener(
                onClick = {
                    callback.onSubmitBackListener(position, model)
                }
            ))
        }
    }

    inner class ViewHolder(val binding: PickupDateBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
