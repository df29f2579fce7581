/*
 * Renders jackpot market slots with a name, a result, a status label and a play button whose look
 * depends on whether the market can be played. Each bind passes the status through clean() and
 * compares it with three fixed phrases passed through clean() the same way. Those matches decide
 * the status color and icon, the dot accent and isPlayable. The label text comes separately from
 * newStausText through MarketStatus, so the label and the colors are driven by different fields.
 */
package com.evveza.ui.adapter.home.jaskpot

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import listeners.PressFeedbackListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import fa.MarketStatus
import extensions.clean
import java.util.ArrayList
import java.util.Locale
import ktx.bindClick
import ktx.languageTag
import listener.SlotCallback
import databinding.HomeGameListBinding

class JackpotGameSlotAdapter(
    private val activity: Activity,
    private val adapterList        : ArrayList<HomeGameListModel>,
    private val callBack          : SlotCallback,
) : RecyclerView.Adapter<JackpotGameSlotAdapter.ViewHolder>() {

    /**
     * Context built with the saved language tag; used for the strings
     * set in [onBindViewHolder].
     */
    private val context: Context = Locale.forLanguageTag(activity.languageTag()).let { locale ->
        Locale.setDefault(locale)
        // Locale.setDefault above changes the process-wide default locale each time this adapter
        // is built. The copied configuration affects only the context created below, not the
        // activity's own resources.
        val cfg = Configuration(activity.resources.configuration).apply {
            setLocale(locale)
        }
        activity.createConfigurationContext(cfg)
    }

    /**
     * These colors are resolved once per adapter from the activity rather than the locale context,
     * and every bind reuses them.
     */
    private val authFailColor = ContextCompat.getColor(activity, R.color.sara_auth_fail)
    private val closedColor = ContextCompat.getColor(activity, R.color.sara_status_closed)
    private val disabledInfoColor = ContextCompat.getColor(activity, R.color.game_info_disable)
    private val onHeaderColor = ContextCompat.getColor(activity, R.color.sara_on_header)
    private val playDisabledTextColor = ContextCompat.getColor(activity, R.color.sara_play_disabled_text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inf = LayoutInflater.from(activity)
        val binding = HomeGameListBinding.inflate(inf, parent, false)
        // Same touch listener on the slot row and the play button.
        binding.slotArea.setOnTouchListener(PressFeedbackListener(2))
        binding.playBg.setOnTouchListener(PressFeedbackListener(2))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = adapterList[position]
        val binding = holder.binding
        val ctx = context
        val act = activity
        // accent starts as the disabled color and keeps it only for the closed and "Running for
        // close" statuses. Every other status sets it to authFailColor.
        var accent = disabledInfoColor

        binding.playButton.text = ctx.getString(R.string.btn_play_game)
        binding.gameName.text = item.name
        binding.result.text = item.result

        val statusKey = item.status.clean()
        val closedKey = "Closed for Today".clean()
        val openKey = "Running for open".clean()
        val closeKey = "Running for close".clean()
        // Both sides of each comparison go through clean(), so a match depends only on what
        // clean() keeps of each string.
        val isMarketClosed = (statusKey == closedKey)
        val isMarketOpenForYesterday = item.isMarketOpenForYesterday

        // The status label comes from newStausText.
        val marketStatus = MarketStatus.find(item.newStausText)

        binding.statusText.text = ctx.getString(marketStatus.textRes)
        binding.dot.imageTintList = ColorStateList.valueOf(authFailColor)

        // statusColor and the icon start in the closed state. Only the "Running for open" branch
        // replaces them, so any other status, including an unknown one, uses the closed color and
        // icon.
        var statusColor = this@JackpotGameSlotAdapter.closedColor
        val statusIcon = binding.statusIcon
        statusIcon.setImageResource(R.drawable.ic_sara_status_closed)

        when {
            isMarketClosed -> {}
            statusKey == openKey -> {
                statusColor = ContextCompat.getColor(act, R.color.running_game)
                accent = authFailColor
                statusIcon.setImageResource(R.drawable.ic_sara_status_running)
            }
            statusKey == closeKey -> {}
            else -> accent = authFailColor
        }

        // For example, "Running for open" with the yesterday flag false gives true, and with the
        // flag set it gives false. "Running for close" and unknown statuses give false.
        val isPlayable = !isMarketClosed &&
            !isMarketOpenForYesterday &&
            when (statusKey) {
                openKey -> true
                closeKey -> false
                else -> false
            }

        // Multiplying by density turns 3dp into pixels, for example 3 × 2.0 = 6px on a density-2
        // screen.
        val density = act.resources.displayMetrics.density

        if (isPlayable) {
            binding.playBg.setBackgroundResource(R.drawable.shape_sara_home_play_btn)
            binding.badge.setBackgroundResource(R.drawable.shape_sara_play_badge)
            ViewCompat.setElevation(binding.playBg, density * 3f)
        } else {
            binding.playBg.setBackgroundResource(R.drawable.shape_sara_home_play_btn_light)
            binding.badge.setBackgroundResource(R.drawable.shape_sara_play_badge_disabled)
            ViewCompat.setElevation(binding.playBg, 0f)
        }

        val playTextColor = if (isPlayable) onHeaderColor else playDisabledTextColor
        binding.playButton.setTextColor(playTextColor)
        binding.badge.imageTintList = ColorStateList.valueOf(playTextColor)

        val statusListTint = ColorStateList.valueOf(statusColor)
        binding.footer.backgroundTintList = statusListTint
        binding.statusIcon.imageTintList = statusListTint

        // Closed markets are drawn slightly faded, and every other status resets alpha to 1 so a
        // recycled row does not keep the fade.
        binding.root.alpha = if (isMarketClosed) 0.92f else 1f
        binding.statusText.setTextColor(statusColor)
        binding.dot.imageTintList = ColorStateList.valueOf(accent)

        // Taps on the slot area go to onPlayClick and taps on the dot go to onInfoClick, both with
        // this bind's position.
        binding.slotArea.bindClick {
            callBack.onPlayClick(item, position)
        }
        binding.dot.bindClick {
            callBack.onInfoClick(item, position)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: HomeGameListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
