/*
 * Shows one game's details in a bottom sheet, in the app's chosen language. The caller passes the
 * game as JSON plus a source code through newInstance. onCreateView builds a localized context and
 * locks the sheet when the source value is 2. onViewCreated parses the JSON into a
 * HomeGameListModel, then fills the status, today's date, timing labels, bid times and team logos
 * and names. Fields carry state between callbacks, so onCreateView must run before any label is
 * set from localizedContext.
 */
package com.evveza.ui.dialog.jaskpotGame.infoCrickBaz

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.bottomMenu.home.Setting
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment

import fa.GameStatusType

import ga.GameSource

import ib.ImageLoaderHelper

import kf.DialogBehaviorListener

import ni.StringNormalizer

import databinding.DialogGameCbInformationBinding

import rg.Logger

import t2.ColorResolver

import da.DateUtils

import k0.ViewUtils

import nb.TextHelper

import xf.GameInfoClickListener

import gameplay.GameEntryRules

import java.util.Locale

class DialogGameCbInformation : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Packs the values the callbacks read back. gameStatus goes under the key that
         * onViewCreated parses as HomeGameListModel JSON. whereFrom goes under the key that
         * onCreateView maps to a GameSource.
         */
        fun newInstance(
            whereFrom: Int,
            gameStatus: String?
        ): DialogGameCbInformation {
            val fragment = DialogGameCbInformation()
            val bundle = Bundle().apply {
                putString("KEY_ALL_GAME_DATA", gameStatus)
                putInt("KEY_WHERE_FROM", whereFrom)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: DialogGameCbInformationBinding

    /**
     * Stays FROM_PROVIDER when the arguments carry no source key.
     */
    private var source: GameSource = GameSource.FROM_PROVIDER
    private var gameListModel: HomeGameListModel? = null

    private var setting: Setting? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    private lateinit var localizedContext: Context

    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog?.setOnShowListener(DialogBehaviorListener(this, 6))
        return bottomSheetDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogGameCbInformationBinding.inflate(inflater, container, false)

        val context = requireActivity()
        // Locale.setDefault changes the default for the whole process, not only this dialog. The
        // configuration copy carries the same locale into localizedContext, so its getString calls
        // return text in that language.
        val language = Locale.forLanguageTag(ViewUtils.getLanguage(context))
        Locale.setDefault(language)
        val config = Configuration(context.resources.configuration)
        config.setLocale(language)
        localizedContext = context.createConfigurationContext(config)
        // Get source from arguments
        arguments?.let { args ->
            if (args.containsKey("KEY_WHERE_FROM")) {
                val value = args.getInt("KEY_WHERE_FROM", 0)
                source = GameSource.fromValue(value)
            }
        }

        // onCreateDialog runs before onCreateView, so bottomSheetDialog is already set here when
        // the fragment is shown as a dialog. The sheet then ignores back presses and taps outside
        // it.
        if (source.value == 2) {
            bottomSheetDialog?.setCancelable(false)
            bottomSheetDialog?.setCanceledOnTouchOutside(false)
        }

        binding.header.closeButton.setOnClickListener(GameInfoClickListener(this, 0))
        binding.btnOk.setOnClickListener(GameInfoClickListener(this, 1))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Get bundle data
        arguments?.let { args ->
            if (args.containsKey("KEY_ALL_GAME_DATA")) {
                // A missing value becomes an empty string, and Gson returns null for empty input.
                // gameListModel then stays null, and both model blocks below are skipped.
                val modelStr = args.getString("KEY_ALL_GAME_DATA") ?: ""
                Logger.log("tagProviderInfo",modelStr)
                val gson = Gson()
                gameListModel = gson.fromJson(modelStr, HomeGameListModel::class.java)
            }
        }

        // The current time is parsed with the same pattern it is expected in. It is then
        // reformatted as the full weekday name and as day, short month and year.
        val currentDate: String = DateUtils.now()
        binding.tvDay.text = DateUtils.format(currentDate, "yyyy-MM-dd HH:mm:ss", "EEEE")
        binding.tvDate.text = DateUtils.format(currentDate, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy")

        // Starts as the primary color, which any status other than the two running ones keeps.
        var color: Int = ColorResolver.getColor(requireActivity(), R.color.primary_color)
        var teamName: String = ""
        var gameType: String = ""
        gameListModel?.let {
            teamName = it.name?: ""
            val status = it.status
            gameType = it.type?: ""

            // Starline and jackpot games take their label from newStausText, and every other type
            // uses status. For example, type "cricket" with status "Running for open" is labelled
            // from that status.
            val finalStatus = when {
                !gameType.equals("starline", ignoreCase = true) &&
                        !gameType.equals("jackpot", ignoreCase = true) -> {
                    it.status
                }
                else -> it.newStausText
            }

            val statusText = GameStatusType.fromStatus(finalStatus)
            val txt = localizedContext.getString(statusText.labelRes)
            binding.tvStatus.text = txt

            // These checks use the raw status even for starline and jackpot. Both sides pass
            // through the same normalizer, so a match depends only on what normalize treats as
            // equal.
            val isClosedToday: Boolean = StringNormalizer.normalize(status) == StringNormalizer.normalize("Closed for Today")
            val isRunningForOpen: Boolean = StringNormalizer.normalize(status) == StringNormalizer.normalize("Running for open")
            val isRunningForClosed: Boolean = StringNormalizer.normalize(status) == StringNormalizer.normalize("Running for close")

            if (isClosedToday) {
                Logger.log("GameStatus", "isClosedToday")
                color = ColorResolver.getColor(requireActivity(), R.color.primary_color)
            } else if (isRunningForOpen) {
                Logger.log("GameStatus", status)
                color = ColorResolver.getColor(requireActivity(), R.color.running_game)
            } else if (isRunningForClosed) {
                Logger.log("GameStatus", status)
                color = ColorResolver.getColor(requireActivity(), R.color.running_game)
            }
            // The tint is applied only when a model was parsed; otherwise the status keeps its
            // layout background.
            val colorStateList = ColorStateList.valueOf(color)
            binding.tvStatus.backgroundTintList = colorStateList

            setting = it.setting
        }

        // An empty type, as when no model was parsed, falls into the last branch. Jackpot and
        // starline set only the open-side title and labels, leaving the close-side ones as the
        // layout defines them.
        if (gameType.equals("jackpot", ignoreCase = true)) {
            binding.tvOpenTitle.text = localizedContext.getString(R.string.game_jackpot)
            binding.tvOpenResultTimeLabel.text = localizedContext.getString(R.string.jackpot_bid_result_time)
            binding.tvOpenBidLastTimeLabel.text = localizedContext.getString(R.string.jackpot_bid_last_time)
        } else if (gameType.equals("starline", ignoreCase = true)) {
            binding.tvOpenTitle.text = localizedContext.getString(R.string.game_starline)
            binding.tvOpenResultTimeLabel.text = localizedContext.getString(R.string.jackpot_bid_result_time)
            binding.tvOpenBidLastTimeLabel.text = localizedContext.getString(R.string.jackpot_bid_last_time)
        } else {
            binding.tvOpenTitle.text = localizedContext.getString(R.string.info_open)
            binding.tvOpenBidLastTimeLabel.text = localizedContext.getString(R.string.open_bid_last_time)
            binding.tvOpenResultTimeLabel.text = localizedContext.getString(R.string.open_result_time)
            binding.tvCloseTitle.text = localizedContext.getString(R.string.info_close)
            binding.tvCloseBidLastTimeLabel.text = localizedContext.getString(R.string.close_bid_last_time)
            binding.tvCloseResultTimeLabel.text = localizedContext.getString(R.string.close_result_time)
        }

        binding.btnOk.text = localizedContext.getString(R.string.btn_ok)

        // Runs only when both the parsed model and its setting are non-null. Both result times
        // show a waiting text from the fragment's own resources, while the bid last times come
        // from OBT and CBT.
        setting?.let {
            val openTime = TextHelper.formatWithSeparator(it.OBRT, "-")
            val openBiddingLastTime: String = TextHelper.formatWithSeparator(it.OBT, "-")
            val closeTime = TextHelper.formatWithSeparator(it.CBRT, "-")
            val closeBiddingLastTime: String = TextHelper.formatWithSeparator(it.CBT, "-")

            binding.tvOpenResultTime.text = getString(R.string.waiting_for_match_to_finish)
            binding.tvOpenBidLastTime.text = openBiddingLastTime
            binding.tvCloseResultTime.text = getString(R.string.waiting_for_match_to_finish)
            binding.tvCloseBidLastTime.text = closeBiddingLastTime
        }

        gameListModel?.let {
            ImageLoaderHelper.load(requireActivity(), binding.ivTeamALogo, it.teamALogo)
            ImageLoaderHelper.load(requireActivity(), binding.ivTeamBLogo, it.teamBLogo)

            // GameEntryRules.teamNames turns the single name into two team names. An empty name
            // hides the team row; with no model, the row keeps its layout visibility.
            if (teamName.isNotEmpty()) {
                val names: Pair<String, String> = GameEntryRules.teamNames(teamName)
                val teamAName = names.first
                val teamBName = names.second
                binding.tvTeamAName.setText(teamAName)
                binding.tvTeamBName.setText(teamBName)

                binding.layoutTeams.visibility = View.VISIBLE
            } else {
                binding.layoutTeams.visibility = View.GONE
            }
        }
    }
}
