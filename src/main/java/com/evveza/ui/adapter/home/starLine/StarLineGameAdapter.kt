/*
 * Binds each Star Line game entry into a card that shows its name, an icon and an arrow animation,
 * and passes taps on the card's click area to the listener along with the entry and its position.
 * The icon is a lock drawable when the entry is hidden; otherwise it is a drawable looked up from
 * a key derived from the entry's name. The arrow animation resource follows the theme mode fixed
 * at construction.
 */
package com.evveza.ui.adapter.home.starLine

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.home.starLine.StarLineGameModel
import fa.ThemeMode
import nb.TextHelper
import ni.CoroutineScopes
import databinding.StarLineGameBinding
import ye.StarLineGameClickListener

class StarLineGameAdapter(
    private val activity: Activity,
    private val themeMode: ThemeMode,
    private val adapterList: ArrayList<StarLineGameModel>,
    private val callBack: StarLineGameClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding: StarLineGameBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            StarLineGameBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vholder = holder as ViewHolder
        val data = adapterList[position]
        val gameName = vholder.binding.gameName
        val arrowAnimation = vholder.binding.arrowAnimation

        // Set data
        gameName.text = data.name
        // The icon key comes from the display name alone, so entries that share a name also share
        // an icon.
        val image_url = TextHelper.toIconKey(data.name, "")
        val lockIcon = vholder.binding.lockIcon
        // Hidden entries show the lock instead of their game icon. The click listener below is
        // still attached, so hidden rows stay tappable.
        if (data.hide) {

            lockIcon.setImageResource(R.drawable.ic_game_lock)
        } else {
            lockIcon.setImageResource(CoroutineScopes.gameIconRes(image_url))
        }
        // The position reported is the one captured at bind time, not re-read when the click
        // happens.
        vholder.binding. clickArea.setOnClickListener {
            callBack.onGameClick(data, position)
        }
        // The animation is set and replayed on every bind, so a recycled row restarts it. The
        // night variant is chosen only when the constructor's theme mode counts as a night theme.
        arrowAnimation.setAnimation(if (ThemeMode.isNightTheme(themeMode)) R.raw.arrow_left_to_right_night else R.raw.arrow_left_to_right)
        arrowAnimation.playAnimation()
    }
}
