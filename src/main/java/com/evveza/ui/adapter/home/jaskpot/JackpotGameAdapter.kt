/*
 * Lists jackpot games by name, each with a logo, or a lock icon if the game is hidden, and an
 * animated arrow picked by theme. Each bind builds a logo key from the name, picks the icon from
 * the hide flag and sends taps on the click area to onGameClick with the item and its position.
 */
package com.evveza.ui.adapter.home.jaskpot

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.home.starLine.StarLineGameModel
import fa.ThemeMode
import extensions.logoFor
import java.util.ArrayList
import listener.GameCallback
import nb.TextHelper
import databinding.StarLineGameBinding

class JackpotGameAdapter(
    private val activity: Activity,
    private val themeMode: ThemeMode,
    private var adapterList: ArrayList<StarLineGameModel>,
    private val callBack: GameCallback
) : RecyclerView.Adapter<JackpotGameAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(StarLineGameBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = adapterList[position]

        holder.binding.apply {
            title.text = item.name

            // The key is built even for hidden games, but only visible games use it, through
            // logoFor.
            val key = TextHelper.normalize(item.name, "")

            if (item.hide)
                icon.setImageResource(R.drawable.ic_game_lock)
            else
                icon.setImageResource(key.logoFor())

            clickArea.setOnClickListener {
                callBack.onGameClick(item, position)
            }

            // mode 2 is the night theme
            arrow.setAnimation(
                if (themeMode.mode == 2) R.raw.arrow_left_to_right_night else R.raw.arrow_left_to_right
            )
            // The animation is set and started on every bind, so a recycled row restarts its arrow
            // each time it is shown.
            arrow.playAnimation()
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(
        val binding: StarLineGameBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
