/*
 * A bottom sheet lets the user choose bid-history filters: session (Open/Close), bid status and
 * game. onViewCreated reads earlier choices from the fragment arguments as Gson JSON arrays and
 * builds the option lists. Saved entries are matched case-insensitively to mark options as
 * selected, and the adapters are wired so that every tap calls updateApplyButton. Apply writes the
 * selected items of each list back as JSON under the same keys, plus the data type, and passes
 * that Bundle to the callback. The game list comes from ViewUtils.getGameList, or from a network
 * request when that list is empty.
 */
package com.evveza.ui.dialog.myBids

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.bottomMenu.myBids.filter.MyBidsHistoryFilterModel
import com.evveza.ui.adapter.home.bottomMenu.myBids.filter.MyBidsHistoryFilterByGameAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import fa.ApiConfig
import k0.ViewUtils
import adapter.GameTypeFilterAdapter
import adapter.StatusFilterAdapter
import databinding.DialogMyBidHistoryFilterBinding
import network.ApiClient
import x9.RecyclerHelper
import callback.FilterCallback

/**
 * The default callback is an empty FilterCallback that relies on the interface's default members,
 * so a dialog built without one sends its results nowhere.
 */
class DialogMyBidHistoryFilter(
    private val callBack: FilterCallback = object : FilterCallback {}
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogMyBidHistoryFilterBinding

    private var gameTypeAdapter: GameTypeFilterAdapter? = null
    private var statusAdapter: StatusFilterAdapter? = null
    private var gameAdapter: MyBidsHistoryFilterByGameAdapter? = null

    private var primaryColor: Int = 0
    private var disabledColor: Int = 0

    // Recomputed by each updateApplyButton call; it enables Apply and decides whether Cancel
    // reports a cleared filter.
    private var hasSelection = false
    private var clearRequested = false

    // These option lists hold each entry's isSelected state, which Apply reads directly;
    // gameTypeItems stays empty when the game-type section is hidden, so Apply then sends an empty
    // JSON array for it.
    private var gameTypeItems: ArrayList<MyBidsHistoryFilterModel> = ArrayList()
    private var statusItems: ArrayList<MyBidsHistoryFilterModel> = ArrayList()
    private var gameItems: ArrayList<HomeGameListModel> = ArrayList()

    private val requestManager = ApiClient()

    // Choices parsed from the arguments; they are used only to pre-mark matching options.
    private var selectedGameTypes: ArrayList<MyBidsHistoryFilterModel> = ArrayList()
    private var selectedStatuses: ArrayList<MyBidsHistoryFilterModel> = ArrayList()
    private var selectedGames: ArrayList<HomeGameListModel> = ArrayList()
    // Filter data type from the arguments, 0 when absent; it picks which sections are shown and
    // goes back unchanged in the Apply result.
    private var gameType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Open the sheet fully expanded
        dialog.setOnShowListener {
            (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogMyBidHistoryFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ✅ initialize
        selectedGameTypes = ArrayList()
        selectedStatuses = ArrayList()
        selectedGames = ArrayList()

        val args = arguments

        // The provider type selects which game list is loaded, falling back to
        // ApiConfig.DATA_TYPE_GAME when no arguments or no value are given.
        val providerType = args?.getString(KEY_PROVIDER_TYPE) ?: ApiConfig.DATA_TYPE_GAME

        if (args != null) {

            // Game Type
            if (args.containsKey(ARG_FILTER_GAME_TYPE_DATA)) {
                val data = args.getString(ARG_FILTER_GAME_TYPE_DATA).orEmpty()
                val type = object : TypeToken<ArrayList<MyBidsHistoryFilterModel>>() {}.type
                // The stored string is a JSON array in the form the Apply button writes, so one
                // run's result can be passed as the next run's arguments.
                selectedGameTypes.addAll(Gson().fromJson(data, type))
            }

            // Status
            if (args.containsKey(ARG_FILTER_STATUS_DATA)) {
                val data = args.getString(ARG_FILTER_STATUS_DATA).orEmpty()
                val type = object : TypeToken<ArrayList<MyBidsHistoryFilterModel>>() {}.type
                selectedStatuses.addAll(Gson().fromJson(data, type))
            }

            // Game
            if (args.containsKey(ARG_FILTER_GAME_DATA)) {
                val data = args.getString(ARG_FILTER_GAME_DATA).orEmpty()
                val type = object : TypeToken<ArrayList<HomeGameListModel>>() {}.type
                selectedGames.addAll(Gson().fromJson(data, type))
            }
            if (args.containsKey(ARG_FILTER_DATA_TYPE)) {
                gameType = args.getInt(ARG_FILTER_DATA_TYPE)
            }
        }


        // The colours must be resolved before any updateApplyButton call, because it tints the
        // Apply button with them.
        primaryColor = ContextCompat.getColor(requireActivity(), R.color.primary_color)
        disabledColor = ContextCompat.getColor(requireActivity(), R.color.btn_filter_apply_disable)

        binding.statusGrid.setNumColumns(4)
        RecyclerHelper.setupRecyclerView(requireActivity(), binding.gameList)

        binding.cancelButton.text = getString(R.string.btn_cancel)
        binding.applyButton.text = getString(R.string.btn_set_filter)

        binding.header.closeButton.setOnClickListener { dismiss() }

        // When something is selected, this button reads "clear filter" and sends an empty Bundle,
        // meaning no filters; otherwise it only closes the sheet.
        ViewUtils.setClickListener(binding.cancelButton) {
            if (hasSelection) {
                callBack.onSelectSingleItem(Bundle())
            }
            dismissAllowingStateLoss()
        }
        ViewUtils.setClickListener(binding.applyButton) {
            val result = Bundle()
            // Only selected entries are serialised. For example, picking Win and Loss stores a
            // status array with just those two models, under the same keys the arguments use.
            result.putString(ARG_FILTER_GAME_TYPE_DATA, Gson().toJson(gameTypeItems.filter { it.isSelected }))
            result.putString(ARG_FILTER_STATUS_DATA, Gson().toJson(statusItems.filter { it.isSelected }))
            result.putString(ARG_FILTER_GAME_DATA, Gson().toJson(gameItems.filter { it.isSelected }))
            result.putInt(ARG_FILTER_DATA_TYPE, gameType)
            callBack.onSelectSingleItem(result)
            dismissAllowingStateLoss()
        }

        when {
            // Jodi data types hide the game-type section and never fill gameTypeItems.
            ApiConfig.isJodiHuf(gameType) -> setupJodiHuf()
            ApiConfig.isJodiDph(gameType) -> setupJodiDPH()
            else -> setupGameType()
        }

        setupStatus()
        setupGames(providerType)
        // The initial state is not marked as a user action, so clearRequested is left unchanged.
        updateApplyButton(false)
    }
    // ───────────────────────── FILTER UI ─────────────────────────

    private fun setupJodiHuf() {
        binding.gameTypeSection.visibility = View.GONE
    }

    private fun setupJodiDPH() {
        binding.gameTypeSection.visibility = View.GONE
    }

    private fun setupGameType() {
        binding.gameTypeSection.visibility = View.VISIBLE
        binding.gameTypeGrid.setNumColumns(2)

        gameTypeItems = ArrayList()
        gameTypeItems.add(MyBidsHistoryFilterModel("Open"))
        gameTypeItems.add(MyBidsHistoryFilterModel("Close"))

        if (selectedGameTypes.isNotEmpty()) {

            for (selected in selectedGameTypes) {
                for (item in gameTypeItems) {
                    // The match ignores case, so a saved "open" marks the "Open" option.
                    if (item.gameType.equals(selected.gameType, true)) {
                        item.isSelected = true
                    }
                }
            }

        }

        gameTypeAdapter = GameTypeFilterAdapter(requireActivity(), gameTypeItems) { updateApplyButton(true) }
        binding.gameTypeGrid.adapter = gameTypeAdapter
    }

    private fun setupStatus() {
        // Status labels are kept in each model's gameType field, which is why the match below
        // compares gameType.
        val statuses =
            listOf(
                MyBidsHistoryFilterModel("Placed"),
                MyBidsHistoryFilterModel("Win"),
                MyBidsHistoryFilterModel("Loss"),
                MyBidsHistoryFilterModel("Reverted"),
                MyBidsHistoryFilterModel("Dropped")
            )

        statusItems = ArrayList()

        statusItems.addAll(statuses)

        if (selectedStatuses.isNotEmpty()) {

            for (selected in selectedStatuses) {
                for (item in statusItems) {
                    if (item.gameType.equals(selected.gameType, true)) {
                        item.isSelected = true
                    }
                }
            }

        }

        statusAdapter = StatusFilterAdapter(requireActivity(), statusItems) { updateApplyButton(true) }

        binding.statusGrid.adapter = statusAdapter
    }

    private fun setupGames(dataType: String) {

        gameItems = ArrayList()

        // The game list is read for the given data type; only when that gives nothing is a request
        // sent to api/get-home-data for the same type.
        val games = ViewUtils.getGameList(requireActivity(), dataType)

        gameItems.addAll(games)

        if (gameItems.isEmpty()) {
            // The callback reads ViewUtils.getGameList again and then builds the list, so the game
            // section appears only after the request returns.
            requestManager.request(
                requireActivity(),
                "api/get-home-data/$dataType",
                callback = { gameItems.addAll(ViewUtils.getGameList(requireActivity(), dataType)); setupGameList() }
            )
        } else {
            setupGameList()
        }
    }

    private fun setupGameList() {

        if (selectedGames.isNotEmpty()) {

            for (selected in selectedGames) {
                for (item in gameItems) {
                    // Games are matched by name, ignoring case, not by object identity.
                    if (item.name.equals(selected.name, true)) {
                        item.isSelected = true
                    }
                }
            }
        }

        gameAdapter =
            MyBidsHistoryFilterByGameAdapter(
                requireActivity(),
                gameItems
            ) { (it as HomeGameListModel).isSelected = !it.isSelected; gameAdapter?.notifyDataSetChanged(); updateApplyButton(true) }

        binding.gameList.adapter = gameAdapter

        // This runs after games load, possibly late; marked as user-driven, it sets clearRequested
        // whenever restored selections exist.
        updateApplyButton(true)
    }

    // The method scans all three lists for selected items; if any are found, Apply is enabled and
    // tinted with primaryColor and Cancel is relabelled "clear filter"; otherwise Apply is
    // disabled with disabledColor and Cancel reads "cancel".
    private fun updateApplyButton(fromUser: Boolean) {

        hasSelection = false

        var buttonText = getString(R.string.btn_cancel)

        val gameTypes = gameTypeItems.filter { it.isSelected }
        val statuses = statusItems.filter { it.isSelected }
        val games = gameItems.filter { it.isSelected }

        if (gameTypes.isNotEmpty() || statuses.isNotEmpty() || games.isNotEmpty()) {
            hasSelection = true
            if (fromUser) clearRequested = true
            buttonText = getString(R.string.btn_clear_filter)
        }

        binding.cancelButton.text = buttonText
        binding.applyButton.isEnabled = hasSelection

        val color =
            if (hasSelection) primaryColor
            else disabledColor

        binding.applyButton.backgroundTintList =
            ColorStateList.valueOf(color)
    }

    companion object {

        /**
         * Only the provider-type key is public; the filter keys are used both to read arguments
         * and to write the Apply result.
         */
        const val KEY_PROVIDER_TYPE = "PROVIDER_TYPE"

        private const val ARG_FILTER_GAME_TYPE_DATA = "FILTER_BY_GAME_TYPE_DATA"
        private const val ARG_FILTER_STATUS_DATA = "FILTER_BY_WINNING_STATUS_DATA"
        private const val ARG_FILTER_GAME_DATA = "FILTER_BY_GAME_DATA"
        private const val ARG_FILTER_DATA_TYPE = "FILTER_GAME_TYPE"
    }
}
