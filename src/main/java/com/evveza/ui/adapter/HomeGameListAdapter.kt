/*
 * Binds a list of HomeGameListModel games to RecyclerView rows, each showing the name, result, bid
 * times, a status badge and a play button whose look follows the market status. onBindViewHolder
 * hands each row to updateData, which calls the holder's reset first and then sets every view from
 * the item, so nothing from an earlier item survives recycling. When a game has both open and
 * close result values, updateData installs a Runnable on the holder's main-thread Handler that
 * keeps flipping flipText between two messages. onViewRecycled, onViewDetachedFromWindow and
 * onViewAttachedToWindow stop and restart that loop as rows move, and clicks go to the
 * GameCallback with the item and its bound position.
 */
package com.evveza.ui.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

import marketstatus.StatusFinder

import statusutils.isOpenStatus

import viewutils.getLanguage
import viewutils.setClickListener

import stringutils.normalize

import databinding.HomeGameListItemBinding

import rg.Logger

import callback.GameCallback

import java.util.Locale

class HomeGameListAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<HomeGameListModel>,
    private val callBack: GameCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Builds a Context whose configuration uses the language from getLanguage, so every getString
     * in this adapter resolves in that language while colors are still read from activity;
     * Locale.setDefault also changes the process-wide default locale when the adapter is created.
     */
    private val context: Context = run {
        val locale = Locale.forLanguageTag(activity.getLanguage())
        Locale.setDefault(locale)

        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        activity.createConfigurationContext(config)
    }

    /**
     * These colors are resolved once per adapter and reused on every bind.
     */
    private val primaryTextColor =
        ContextCompat.getColor(activity, com.evveza.R.color.sara_auth_text_primary)

    private val closedStatusColor =
        ContextCompat.getColor(activity, com.evveza.R.color.sara_status_closed)

    private val disabledBidsColor =
        ContextCompat.getColor(activity, com.evveza.R.color.game_info_disable)

    private val darkColor =
        ContextCompat.getColor(activity, com.evveza.R.color.dark)

    private val openCloseBidsColor =
        ContextCompat.getColor(activity, com.evveza.R.color.home_open_close_bids)

    inner class ViewHolder(val binding: HomeGameListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // The flip loop for the row's current item, or null when the row shows plain times; it is
        // kept here so it can later be removed from handler.
        var flipRunnable: Runnable? = null

        // Main-looper Handler, so flip steps run on the UI thread that owns the views.
        val handler = Handler(Looper.getMainLooper())

        // The callback is removed before the field is nulled, because once the reference is
        // dropped a queued Runnable could no longer be taken off the handler.
        fun reset() {
            flipRunnable?.let { handler.removeCallbacks(it) }

            flipRunnable = null

            binding.flipText.animate().cancel()

            binding.flipText.rotationX = 0f
        }
    }

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        val myViewHolder  = holder as ViewHolder
        val item = adapterList[position]
        updateData(myViewHolder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HomeGameListItemBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Stops the flip loop before the holder goes back to the pool, so a reused holder does not
     * keep animating the previous item's messages.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        (holder as ViewHolder).reset()

        super.onViewRecycled(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val flipHolder = holder as ViewHolder
        // Resumes a loop paused on detach, with the same 2600 ms first delay as a fresh bind;
        // removing first keeps two copies of the Runnable from being queued.
        flipHolder.flipRunnable?.let {
            flipHolder.handler.removeCallbacks(it)
            flipHolder.handler.postDelayed(it, 2600)
        }
    }

    /**
     * Pauses the loop while off screen but, unlike reset, keeps flipRunnable so attaching again
     * can resume it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val flipHolder = holder as ViewHolder
        flipHolder.flipRunnable?.let { flipHolder.handler.removeCallbacks(it) }
        flipHolder.binding.flipText.animate().cancel()
        flipHolder.binding.flipText.rotationX = 0f
        super.onViewDetachedFromWindow(holder)
    }

    private fun updateData(holder: ViewHolder, item: HomeGameListModel, position: Int) {
        // Must run first, so a recycled holder's old loop cannot keep writing the previous item's
        // messages into flipText.
        holder.reset()

        val binding = holder.binding

        val closeTimeText = binding.closeTimeText
        val statusText = binding.statusText
        val flipText = binding.flipText
        val iconView = binding.iconView
        val playNowText = binding.playNowText
        val closedBidsText = binding.closedBidsText
        val playBadge = binding.playBadge
        val playButton = binding.playButton

        (closeTimeText.tag as? ValueAnimator)?.cancel()
        // Any ValueAnimator kept in the tag is cancelled first, so it cannot overwrite the color
        // restored here.
        closeTimeText.setTextColor(darkColor)

        (closedBidsText.tag as? ValueAnimator)?.cancel()


        closedBidsText.setTextColor(openCloseBidsColor)

        binding.opensBidsLabel.setText(context.getString(R.string.opens_bids))
        closedBidsText.text = context.getString(R.string.closed_bids)
        playNowText.text = context.getString(R.string.play_now)


        binding.gameNameText.text = item.name?.uppercase()
        binding.resultText.text = item.result

        val setting = item.setting

        if (setting != null) {

            binding.openTimeText.text = setting.OBT
            closeTimeText.text = setting.CBT

            // For example OBT "10:00 AM" and CBT "11:00 AM" give "10:00 AM – 11:00 AM"; with only
            // OBT set it is OBT alone, otherwise CBT, which may be empty.
            val combinedTime = when {
                setting.OBT.isNotEmpty() && setting.CBT.isNotEmpty() -> {
                    setting.OBT + " – " + setting.CBT
                }

                setting.OBT.isNotEmpty() -> setting.OBT

                else -> setting.CBT
            }

            // Used only in the else branch, when the flip loop is not set up.
            val timeSpannable = combinedTime.toSleekAmPmSpan()

            val openRes = setting.OBRT

            val closeRes = setting.CBRT

            // The flip loop runs only when both result values are present; otherwise the row shows
            // the static time range.
            if (
                !openRes.isNullOrEmpty() &&
                !closeRes.isNullOrEmpty()
            ) {

                val messages = listOf(
                    "Open Results: $openRes | Close Results: $closeRes",
                    "Open Bids: ${setting.OBT} | Close Bids: ${setting.CBT}"
                )

                // A large camera distance flattens the perspective of the rotationX turn so the
                // text does not seem to swing out of its view; multiplying by density keeps the
                // effect alike across screens.
                val cameraDistance = 12000 * activity.resources.displayMetrics.density
                flipText.cameraDistance = cameraDistance

                var index = 0
                flipText.text = messages[index]
                // Alternates between a turn that swaps the message and one that does not.
                var flip = true

                val adapterHolder = holder

                holder.flipRunnable = object : Runnable {

                    override fun run() {
                        // A row whose screen has closed stops here; onViewAttachedToWindow starts it again.
                        if (!flipText.isAttachedToWindow) return

                        // Copied, because flip is toggled below before the end action runs.
                        val shouldFlip = flip

                        // With shouldFlip the text turns edge-on to 90°, the message is swapped
                        // while invisible, it jumps to -90° and turns back to 0°; otherwise it
                        // turns to -90°, jumps to 90° and returns with the same message.
                        flipText.animate()
                            .rotationX(
                                if (shouldFlip) 90f
                                else -90f
                            )
                            .setDuration(800)
                            .withEndAction {

                                if (shouldFlip) {
                                    // With two messages the index cycles 0, 1, 0, 1.
                                    index = (index + 1) % messages.size
                                    flipText.text =
                                        messages[index]
                                }

                                flipText.rotationX =
                                    if (shouldFlip) -90f
                                    else 90f

                                flipText.animate()
                                    .rotationX(0f)
                                    .setDuration(800)
                                    .start()

                            }
                            .start()

                        flip = !flip

                        // After a swapping run the next run comes in 1400 ms, after a non-swapping
                        // run in 3500 ms.
                        val nextDelay =
                            if (flip) 3500L
                            else 1400L

                        // Reposts itself until reset() removes the callback or the row leaves the
                        // window.
                        adapterHolder.handler.postDelayed(
                            this,
                            nextDelay
                        )
                    }
                }

                // The first turn starts 2600 ms after binding.
                holder.handler.postDelayed(
                    holder.flipRunnable!!,
                    2600
                )

            }else {

                flipText.text = timeSpannable
            }
        } else {
            // Cleared, so a recycled row shows no times from its previous item.
            binding.openTimeText.text = ""
            closeTimeText.text = ""
            flipText.text = ""
        }

        // Passes the position captured at bind time, not one looked up at click time.
        binding.cardLayout.setClickListener { callBack.onItemClick(item, position) }
        playButton.setClickListener { callBack.onItemClick(item, position) }
        iconView.setClickListener { callBack.onGameInfoClick(item, position) }


        val status = item.status
        // Both the item status and the constants go through normalize, so the comparisons below
        // match however the raw text is formatted.
        val statusType = status.normalize()

        val CLOSED_FOR_TODAY = "Closed for Today".normalize()
        val RUNNING_FOR_OPEN = "Running for open".normalize()
        val RUNNING_FOR_CLOSE = "Running for close".normalize()

        val isClosedForToday = statusType == CLOSED_FOR_TODAY
        val isMarketOpenForYesterday = item.isMarketOpenForYesterday
        val marketStatus = StatusFinder.find(status)
        val statusLabel = context.getString(marketStatus.labelRes)
        // Closed for Today uses its own short label; every other status takes the short label from
        // StatusFinder's result.
        val statusShortLabel =
            if (isClosedForToday) context.getString(R.string.status_short_closed)
            else context.getString(marketStatus.shortLabelRes)


        statusText.text = statusShortLabel

        // Temporary; the tint is set again from finalTextColor at the end.
        iconView.imageTintList = ColorStateList.valueOf(primaryTextColor)

        val finalTextColor: Int

        var statusColor = primaryTextColor

        // Closed for Today gets the closed color and a disabled icon tint; both running states get
        // the running_game color; anything else keeps the primary color.
        when {
            isClosedForToday -> {
                statusColor = closedStatusColor
                finalTextColor = disabledBidsColor
            }

            statusType == RUNNING_FOR_OPEN -> {
                statusColor = ContextCompat.getColor(activity, com.evveza.R.color.running_game)
                finalTextColor = primaryTextColor
            }

            statusType == RUNNING_FOR_CLOSE -> {
                statusColor = ContextCompat.getColor(activity, com.evveza.R.color.running_game)
                finalTextColor = primaryTextColor
            }

            else -> {
                finalTextColor = primaryTextColor
            }
        }

        // Play is enabled only when the market is not closed for today, not flagged open for
        // yesterday, and isOpenStatus holds for the raw status.
        val isPlayEnabled =
            !isClosedForToday &&
                    !isMarketOpenForYesterday &&
                    status.isOpenStatus()

        val density = activity.resources.displayMetrics.density

        if (isPlayEnabled) {

            Logger.log("GameStatus",statusType)

            playButton.setBackgroundResource(R.drawable.shape_sara_home_play_btn)

            playNowText.setTextColor(ContextCompat.getColor(activity, R.color.sara_on_header))
            playBadge.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.sara_on_header)
            )
            // 3 dp of elevation converted to pixels.
            ViewCompat.setElevation(playButton, 3f * density)
            playBadge.setBackgroundResource(R.drawable.shape_sara_play_badge)

        } else {

            Logger.log("GameStatus","closed")

            playButton.setBackgroundResource(com.evveza.R.drawable.shape_sara_home_play_btn_light)

            playNowText.setTextColor(ContextCompat.getColor(activity, R.color.sara_play_disabled_text))

            playBadge.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity, R.color.sara_play_disabled_text)
            )

            ViewCompat.setElevation(playButton, 0f)
            playBadge.setBackgroundResource(R.drawable.shape_sara_play_badge_disabled)
        }

        statusText.setTextColor(statusColor)

        val tintList = ColorStateList.valueOf(statusColor)
        binding.accentStart.backgroundTintList = tintList
        binding.accentEnd.backgroundTintList = tintList
        // Alpha 28 out of 255 is about 11%, giving a faint wash of the status color behind the
        // row.
        binding.tintBackground.backgroundTintList =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(statusColor, 28))

        // Final icon tint: the disabled color for Closed for Today, otherwise the primary color.
        iconView.imageTintList =
            ColorStateList.valueOf(finalTextColor)
    }

    // Shrinks every AM/PM marker in the time text
    private fun String.toSleekAmPmSpan(): SpannableString {
        val spannable = SpannableString(this)
        // IntRange is inclusive but setSpan's end is exclusive, hence last + 1; in "10:00 AM" the
        // match covers 6..7 and the span covers 6 to 8.
        Regex("\\b(?:AM|PM)\\b").findAll(this).forEach { match ->
            spannable.setSpan(
                RelativeSizeSpan(0.62f),
                match.range.first,
                match.range.last + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


}
