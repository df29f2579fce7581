/*
 * Shows pana numbers as tappable cells and highlights the ones marked selected. Each bind reads
 * panaNo and isSelected from the model at that position. Taps go to an optional listener, so with
 * a null listener a tap does nothing. Changes to the list or to isSelected show only after the
 * caller notifies the adapter.
 */
package com.evveza.ui.adapter.home.jaskpot

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.sugGame.GameSpDpTpDigitModel
import java.util.ArrayList
import databinding.GameSpDpTpDigitBinding

class GameSpDpTpDigitAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<GameSpDpTpDigitModel>,
    private val callBack: AdapterListener?
) : RecyclerView.Adapter<GameSpDpTpDigitAdapter.ViewHolder>() {

    /**
     * Inflates the row layout from XML when needed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = GameSpDpTpDigitBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    /**
     * Binds data to each list row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = adapterList[position]

        holder.binding.apply {

            // The text is whatever panaNo's own string form is, and no padding or formatting is
            // added here.
            panaText.text = item.panaNo.toString()

            // Each branch sets both the text color and the background, so a recycled cell never
            // keeps the look of the item it showed before.
            if (item.isSelected) {

                panaText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.primary_color
                    )
                )

                container.setBackgroundResource(
                    R.drawable.bg_date_game_digit_selected
                )

            } else {

                panaText.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.color_dark_white
                    )
                )

                container.setBackgroundResource(
                    R.drawable.bg_date_game_digit_default
                )
            }

            // The click listener is attached even when callBack is null.
            container.setOnClickListener {
                // The ?. call skips the callback when no listener was given, and the cell still
                // takes the click.
                callBack?.onItemClick(position, item)
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(
        val binding: GameSpDpTpDigitBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
