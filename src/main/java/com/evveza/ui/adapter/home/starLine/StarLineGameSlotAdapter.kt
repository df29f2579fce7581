/*
 * Turns HomeGameListModel entries into slot cards. A locale-configured context and five colors are
 * resolved once in init and reused by every bind. Each bind splits the name into a time and an
 * AM/PM marker, sets the result and the status label, and then uses the normalized status and the
 * yesterday flag to decide whether play is enabled. That decision drives the button and badge
 * backgrounds, the elevation and the tints. Card taps go to onGameClick and arrow taps go to
 * onTimeChart.
 */
package com.evveza.ui.adapter.home.starLine

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import listeners.PressFeedbackListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import fa.MarketStatus
import k0.ViewUtils
import ni.CoroutineScopes
import databinding.StarLineSlotBinding
import ye.StarLineSlotClickListener
import java.util.Locale

/**
 * Adapter that renders Star Line slot cards: the slot time with its AM/PM
 * marker, the result, the market status label and a play button.
 *
 * User-facing strings are taken from a context configured with the app's
 * selected locale.
 */
class StarLineGameSlotAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<HomeGameListModel>,
    private val callBack: StarLineSlotClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ViewHolder(val binding: StarLineSlotBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = StarLineSlotBinding.inflate(LayoutInflater.from(activity), parent, false)
        // Press feedback is installed once per created holder, so rebinding a recycled holder does
        // not stack touch listeners.
        for (view in arrayOf<View>(binding.gameCard, binding.playButton)) {
            view.setOnTouchListener(PressFeedbackListener(2))
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ViewHolder
        val data = adapterList[position]
        val b = holder.binding

        // ── Locale context ─────────────────────────────────────────────────
        val localizedContext = localizedContext

        // ── Color defaults (may be overridden per status) ──────────────────
        var infoColor = infoDisabledColor
        // Both values start from the closed/disabled colors. The status branch below overrides the
        // status color only for running-for-open, and the info color for running-for-open and for
        // unmatched statuses.
        var statusColorValue = statusClosedColor
        val authFailColor = authFailColor

        // ── Play button label (locale-correct) ─────────────────────────────
        b.playButtonText.text = localizedContext.getString(R.string.btn_play_game)


            // A null name becomes an empty string. Trimming drops trailing spaces so that the last
            // word is the marker when one is present.
            val rawTime = data.name.orEmpty().trim()

            // Split a trailing AM/PM marker off the time text
            val lastToken = rawTime.substringAfterLast(' ', "")

            val isAmPm =
                lastToken.equals("AM", ignoreCase = true) ||
                        lastToken.equals("PM", ignoreCase = true)

            if (isAmPm) {
                val timeOnly = rawTime.substringBeforeLast(' ')
                b.timeText.text = timeOnly
                b.periodText.text = lastToken
                b.periodText.visibility = View.VISIBLE
            } else {
                b.timeText.text = rawTime
                b.periodText.visibility = View.GONE
            }

        // ── Result number ──────────────────────────────────────────────────
        b.resultText.text = data.result



        // The entry's status and the three reference phrases go through the same normalization, so
        // every comparison below is made between normalized forms.
        val gameStatus            = CoroutineScopes.normalizeStatus(data.status)
        val statusClosedToday     = CoroutineScopes.normalizeStatus("Closed for Today")
        val statusRunningForOpen  = CoroutineScopes.normalizeStatus("Running for open")
        val statusRunningForClose = CoroutineScopes.normalizeStatus("Running for close")
        val isClosed   = gameStatus == statusClosedToday
        // When this flag is true, play stays disabled even while the market is running for open.
        val openResult = data.isMarketOpenForYesterday

        // Status label is resolved from the status text
        val status = MarketStatus.fromStatusText(data.newStausText)
        b.statusText.text         = localizedContext.getString(status.labelRes)
        // This arrow tint is later replaced by infoColor. The closed icon is a default that only
        // the running-for-open branch replaces.
        b.arrowIcon.imageTintList = ColorStateList.valueOf(authFailColor)
        b.statusIcon.setImageResource(R.drawable.ic_sara_status_closed)

        // Closed today and running for close keep the closed status color and the disabled info
        // color. Running for open gets the running color, the auth-fail info color and the running
        // icon. Any other status keeps the closed status color but takes the auth-fail info color.
        when {
            isClosed -> {
                // closed colors stay as they are
            }
            gameStatus == statusRunningForOpen -> {
                statusColorValue = ContextCompat.getColor(activity, R.color.running_game)
                infoColor        = authFailColor

                // Set running status icon
                b.statusIcon.setImageResource(R.drawable.ic_sara_status_running)
            }
            gameStatus == statusRunningForClose -> {
                // leave closed colors as they are
            }
            else -> {
                infoColor = authFailColor
            }
        }

        // Play is only enabled while the market is running for open
        val betEnabled = !isClosed && !openResult && gameStatus == statusRunningForOpen
        // Elevation is given in dp and scaled to pixels, so a density of 2.0 turns 3 dp into 6 px.
        val density =   activity.resources.displayMetrics.density

        if (betEnabled) {
            b.playButton.setBackgroundResource(R.drawable.shape_sara_home_play_btn)
            b.playBadge.setBackgroundResource(R.drawable.shape_sara_play_badge)
            ViewCompat.setElevation(b.playButton, 3f * density)
        } else {
            b.playButton.setBackgroundResource(R.drawable.shape_sara_home_play_btn_light)
            b.playBadge.setBackgroundResource(R.drawable.shape_sara_play_badge_disabled)
            ViewCompat.setElevation(b.playButton, 0f)
        }

        // Play button text + icon colors
        val playBtnColor = if (betEnabled) onHeaderColor
        else playDisabledTextColor
        b.playButtonText.setTextColor(playBtnColor)
        b.playBadge.imageTintList = ColorStateList.valueOf(playBtnColor)

        // Status badge tint
        val badgeTint = ColorStateList.valueOf(statusColorValue)
        b.badgeContainer.backgroundTintList = badgeTint
        b.statusIcon.imageTintList          = badgeTint

        // Closed-today cards are drawn slightly translucent. Every other status is drawn fully
        // opaque.
        b.root.alpha = if (gameStatus == statusClosedToday) 0.92f else 1f
        b.statusText.setTextColor(statusColorValue)
        b.arrowIcon.imageTintList = ColorStateList.valueOf(infoColor)

        // ── Click listeners ────────────────────────────────────────────────
        ViewUtils.attachClickListener(b.gameCard) { callBack.onGameClick(data, position) }
        ViewUtils.attachClickListener(b.arrowIcon) { callBack.onTimeChart(data, position) }
    }

    // ── Cached colors ─────────────────────────────────
    // Resolved once when the adapter is created.

    private val localizedContext: Context

    private val authFailColor: Int

    private val statusClosedColor: Int

    private val infoDisabledColor: Int

    private val onHeaderColor: Int

    private val playDisabledTextColor: Int

    /**
     * Builds a context for the app's selected locale and resolves the card colors.
     */
    init {
        // Locale.setDefault changes the process-wide default locale, so building this adapter also
        // affects other locale-sensitive formatting.
        val locale = Locale.forLanguageTag(ViewUtils.getAppLanguage(activity))
        Locale.setDefault(locale)
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        // The activity's configuration is copied first, so only strings read through
        // localizedContext use the new locale and the activity's own resources are left unchanged.
        localizedContext = activity.createConfigurationContext(config)
        // Colors are read once here, so a change after creation is not picked up until a new
        // adapter is built.
        authFailColor = ContextCompat.getColor(activity, R.color.sara_auth_fail)
        statusClosedColor = ContextCompat.getColor(activity, R.color.sara_status_closed)
        infoDisabledColor = ContextCompat.getColor(activity, R.color.game_info_disable)
        onHeaderColor = ContextCompat.getColor(activity, R.color.sara_on_header)
        playDisabledTextColor = ContextCompat.getColor(activity, R.color.sara_play_disabled_text)
    }
}
