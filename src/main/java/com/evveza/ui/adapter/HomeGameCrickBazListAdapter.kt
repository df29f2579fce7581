/*
 * RecyclerView adapter that draws one cricket game row per HomeGameListModel: team logos and
 * names, open and close times, a market status with a coloured play button, and a live match
 * block. The constructor builds a context for the stored app language and resolves the fixed
 * colours once. onBindViewHolder then resets each recycled row and fills every part from the model
 * at that position. Because each bind sets visibility, colours and backgrounds again, a row does
 * not keep another game's state. Taps on the game info area and on the play icon go to
 * HomeGameClickListener instances built from the model, the adapter and the position.
 */
package com.evveza.ui.adapter

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import gameplay.GameEntryRules
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import fa.MarketStatus
import ib.ImageLoaderHelper
import k0.ViewUtils
import nb.TextHelper
import ni.CoroutineScopes
import databinding.ItemHomeGameCrickBazBinding
import rg.Logger
import t2.ColorResolver
import wd.HomeGameCallBack
import wd.HomeGameClickListener
import java.util.Locale

/**
 * Rows are read from adapterList by index and size, so any change to the list needs a matching
 * notify call on the adapter.
 */
class HomeGameCrickBazListAdapter(
    val activity: Activity, val adapterList: ArrayList<HomeGameListModel>, val callBack: HomeGameCallBack
) : RecyclerView.Adapter<HomeGameCrickBazListAdapter.ViewHolder>() {

    // Localized context and colors resolved once per adapter
    private val localizedContext: Context
    private val primaryColor: Int
    private val disabledColor: Int
    private val darkColor: Int
    private val orangeColor: Int
    private val openCloseBidsColor: Int

    init {
        val languageCode = ViewUtils.getLanguage(activity)
        val locale = Locale.forLanguageTag(languageCode)
        // Locale.setDefault changes the process-wide default locale, not only this adapter's
        // strings.
        Locale.setDefault(locale)

        // Configure resources to the current locale once
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        // Strings are read from this context so they follow the app language instead of the system
        // language, while colours are still resolved from the activity.
        localizedContext = activity.createConfigurationContext(config)

        // Resolved once here instead of on every bind; running_game is the only colour still
        // looked up during bind.
        primaryColor = ColorResolver.getColor(activity, R.color.primary_color)
        disabledColor = ColorResolver.getColor(activity, R.color.game_info_disable)
        darkColor = ColorResolver.getColor(activity, R.color.dark)
        orangeColor = ColorResolver.getColor(activity, R.color.orange_color)
        openCloseBidsColor = ColorResolver.getColor(activity, R.color.home_open_close_bids)
    }

    override fun getItemCount(): Int = adapterList.size

    inner class ViewHolder(val binding: ItemHomeGameCrickBazBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured when the holder is created, before any bind replaces it, so it keeps the
         * layout's own background for restoring later.
         */
        val defaultPlayBackground: Drawable? = binding.viewPlay.background
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val b = holder.binding

        // Cancel any animators left on recycled views
        val openTimeAnimator = b.textViewOpenTimeIndicator.tag as? ValueAnimator
        // A ValueAnimator kept in the view tag would keep changing the text colour, so it is
        // cancelled before the default colour is set.
        openTimeAnimator?.cancel()
        b.textViewOpenTimeIndicator.setTextColor(darkColor)

        val closeTimeAnimator = b.textViewCloseTimeTime.tag as? ValueAnimator
        closeTimeAnimator?.cancel()
        b.textViewCloseTimeTime.setTextColor(openCloseBidsColor)

        b.textViewOpenBids.text = localizedContext.getString(R.string.opens_bids)
        b.textViewCloseTimeTime.text = localizedContext.getString(R.string.closed_bids)
        b.textViewPlay.text = localizedContext.getString(R.string.play)

        // Load icons
        ImageLoaderHelper.setImage(activity, b.imageViewTeamA, model.teamALogo)
        ImageLoaderHelper.setImage(activity, b.imageViewTeamB, model.teamBLogo)

        // Title
        val name = model.name ?: ""
        // A null or empty name hides the whole teams block; otherwise teamNames gives a pair that
        // fills the two title views.
        if (name.isNotEmpty()) {
            val (team1, team2) = GameEntryRules.teamNames(name)
            b.textViewTitle1.text = team1
            b.textViewTitle2.text = team2
            b.constraintLayoutTeamsInfo.visibility = View.VISIBLE
        } else {
            b.constraintLayoutTeamsInfo.visibility = View.GONE
        }

        b.textViewResult.text = model.result

        model.setting?.let { setting ->
            b.textViewOpenTime.text = setting.OBT
            b.textViewOpenTimeIndicator.text = setting.CBT
        }

        // Clicks
        ViewUtils.setSafeClickListener(b.constraintLayoutGameInfo, HomeGameClickListener(model, this, position))
        ViewUtils.setSafeClickListener(b.imageViewPlay, HomeGameClickListener(this, model, position))

        // Status handling
        val status = CoroutineScopes.toStatusKey(model.status)
        val closedToday = CoroutineScopes.toStatusKey("Closed for Today")
        val openRunning = CoroutineScopes.toStatusKey("Running for open")
        val closeRunning = CoroutineScopes.toStatusKey("Running for close")
        val isClosedToday = status == closedToday
        val canOpenClose = model.isMarketOpenForYesterday

        // Status text and colors using localizedContext
        val statusText = localizedContext.getString(MarketStatus.getUiModel(model.status).textResId)
        b.textViewStatus.text = statusText
        b.imageViewPlay.imageTintList = ColorStateList.valueOf(primaryColor)

        // The pair is (icon tint, status text colour): closed today gives disabled and primary,
        // either running state gives primary and running_game, and anything else gives primary for
        // both.
        val (iconTint, textColor) = when {
            isClosedToday -> disabledColor to primaryColor
            status == openRunning -> primaryColor to ColorResolver.getColor(activity, R.color.running_game)
            status == closeRunning -> primaryColor to ColorResolver.getColor(activity, R.color.running_game)
            else -> primaryColor to primaryColor
        }

        /**
         * Closed or open-for-yesterday is checked before the running states. A null result restores
         * the row's original background.
         */
        val playBackground = when {
            // With status "Running for open" and canOpenClose true, this branch wins, so the
            // button background is disabled while the icon tint chosen above stays primary.
            isClosedToday || canOpenClose -> {
                Logger.log("GameStatus", "isClosedToday")
                R.drawable.ic_btn_game_play_new_disable
            }

            status == openRunning -> {
                Logger.log("GameStatus", status)
                R.drawable.ic_btn_game_play_new_enable
            }

            status == closeRunning -> {
                Logger.log("GameStatus", status)
                R.drawable.ic_btn_game_play_new_enable
            }

            else -> null
        }

        b.textViewStatus.setTextColor(textColor)
        if (playBackground != null) {
            b.viewPlay.setBackgroundResource(playBackground)
        } else {
            // The captured background has to be restored, because a recycled view may still show
            // the enabled or disabled drawable from another row.
            b.viewPlay.background = holder.defaultPlayBackground
        }
        // Replaces the primary tint set right after the status text with the tint chosen for this
        // status.
        b.imageViewPlay.imageTintList = ColorStateList.valueOf(iconTint)

        // Live match status visibility using safe defaults
        val liveScore = TextHelper.orEmpty(model.liveScore, "")
        val startedOn = TextHelper.orEmpty(model.matchStartTime, "")
        val message = TextHelper.orEmpty(model.matchStatusMessage, "")

        b.textViewScore.text = liveScore
        b.textViewStartedOn.text = startedOn
        b.textViewMessage.text = message

        if (TextUtils.isEmpty(liveScore) && TextUtils.isEmpty(startedOn) && TextUtils.isEmpty(message)) {
            b.constraintLayoutMatchStatus.visibility = View.GONE
        } else {
            b.constraintLayoutMatchStatus.visibility = View.VISIBLE
        }

        // Set back to primary first, so only matchStatus 0 and 2 change it and a recycled row does
        // not keep orange or running_game.
        b.textViewMessage.setTextColor(primaryColor)
        when (model.matchStatus) {
            // Status 0 shows the message in orange together with the start time, and hides the
            // score and textViewLogo.
            0 -> {
                b.textViewMessage.setTextColor(orangeColor)
                b.textViewLogo.visibility = View.GONE
                b.textViewScore.visibility = View.GONE
                b.textViewMessage.visibility = View.VISIBLE
                b.textViewStartedOn.visibility = View.VISIBLE
            }

            1 -> {
                // For status 1 the message text goes into textViewLiveLogo, and textViewMessage
                // itself is hidden.
                b.textViewLiveLogo.text = message
                b.textViewStartedOn.visibility = View.GONE
                b.textViewMessage.visibility = View.GONE

                b.textViewLogo.visibility = View.VISIBLE
                b.textViewScore.visibility = View.VISIBLE
            }

            2 -> {
                b.textViewLogo.visibility = View.GONE
                b.textViewStartedOn.visibility = View.GONE
                b.textViewMessage.visibility = View.VISIBLE
                b.textViewScore.visibility = View.VISIBLE

                // Status 2 shows the same views as the default branch; only the message colour
                // differs.
                b.textViewMessage.setTextColor(ColorResolver.getColor(activity, R.color.running_game))
            }

            else -> {
                b.textViewLogo.visibility = View.GONE
                b.textViewStartedOn.visibility = View.GONE
                b.textViewMessage.visibility = View.VISIBLE
                b.textViewScore.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the parent but not attached, so layout params come from the parent while
        // RecyclerView adds the view itself.
        val binding =
            ItemHomeGameCrickBazBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
}
