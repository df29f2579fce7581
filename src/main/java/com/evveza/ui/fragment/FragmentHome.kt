/*
 * Builds the home screen: it reads feature flags, turns the enabled ones into game-type tabs, and
 * loads the main market screen into a child container below them. In onViewCreated it adds the
 * tabs, sets up the grid and adapter, and loads the main market fragment. It also subscribes to
 * the activity event helper, registers two socket listeners, and may open the cricket dialog.
 * onDestroyView removes the same listener instances that were registered. Each fragment swap
 * through replaceFragment, and each return through selectMainMarket, passes the current
 * selectedType to updateBannerVisibility. That method writes it to DashboardActivity and shows the
 * banner only for the main market.
 */
package com.evveza.ui.fragment

import aj.BidSubmitClickListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.auth.mPinLogin.FeatureFlags
import com.evveza.model.cms.AppAllCMSDataModel
import com.evveza.model.home.mainGame.TypesOfGameModel
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.adapter.HomeTypesOfGameAdapter
import com.evveza.ui.adapter.appSupport.AppSupportCallWhatsAppAdapter
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogCricketBazaarLive
import com.evveza.ui.fragment.game.FragmentGameMainMarket
import fd.ApiResponseCallback
import gg.ItemClickListener
import gg.ModelComparator
import gg.SocketEventListener
import jc.CricketMatchChecker
import k0.getPrefs
import lb.FeatureFlagLoader
import pc.SocketManager
import gametype.GameType
import databinding.HomeFragmentBinding
import events.ActivityEventHelper
import rg.Logger
import common.CmsDataProvider

class FragmentHome : Fragment() {

    val homeTag = "tagHomeScreen"
    private lateinit var binding: HomeFragmentBinding
    private lateinit var activity: FragmentActivity

    /**
     * Declared as Any?, but setupGameTypesAdapter and selectMainMarket cast every element to
     * TypesOfGameModel, so adding any other type would throw ClassCastException there.
     */
    var gameTypes = ArrayList<Any?>()
    /**
     * Holds a GameType typeId; updateBannerVisibility compares it with the main market id and
     * copies it to the dashboard.
     */
    var selectedType = GameType.GAME_MAIN_MARKET.typeId
    private var cmsItems = ArrayList<AppAllCMSDataModel>()
    private var cricketDialog: DialogCricketBazaarLive? = null
    var adapter: HomeTypesOfGameAdapter? = null
    private val cmsProvider = CmsDataProvider()
    private val eventHelper: ActivityEventHelper = ActivityEventHelper()
    private val featureFlagLoader = FeatureFlagLoader()
    private val cricketChecker = CricketMatchChecker()

    /**
     * Default flags stay in place until onViewCreated replaces them with the loaded ones.
     */
    private var featureFlags = FeatureFlags()
    /**
     * The exact registered instances are kept so onDestroyView can pass them to off; each stays
     * null if the emitter was null at registration.
     */
    private var dbListener: SocketEventListener? = null
    private var walletListener: SocketEventListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Both lateinit fields are set here, so touching binding before onCreateView throws
        // UninitializedPropertyAccessException.
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        activity = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        featureFlags = FeatureFlagLoader().load(requireActivity())

        // A marquee only scrolls when the TextView is single-line and selected, so all three
        // settings are needed.
        binding.gameNoticeTopping.ellipsize = TextUtils.TruncateAt.MARQUEE
        binding.gameNoticeTopping.isSingleLine = true
        binding.gameNoticeTopping.isSelected = true

        // Set default type of game
        this.selectedType = GameType.GAME_MAIN_MARKET.typeId

        // Only the main market tab starts selected; for example, flags game=false, starline=true,
        // jackpot=true give two tabs with neither selected.
        gameTypes = ArrayList()
        if (featureFlags.game) {
            gameTypes.add(TypesOfGameModel(GameType.GAME_MAIN_MARKET, true))
        }
        if (featureFlags.starline) {
            gameTypes.add(TypesOfGameModel(GameType.GAME_STAR_LINE, false))
        }
        if (featureFlags.jackpot) {
            gameTypes.add(TypesOfGameModel(GameType.GAME_JACKPOT, false))
        }

        // The span count equals the number of tabs, so they share one row; with no tabs it is
        // clamped to 1 because GridLayoutManager rejects a span count below 1.
        binding.gameTypes.layoutManager = GridLayoutManager(
            activity, if (gameTypes.size < 1) 1 else gameTypes.size, RecyclerView.VERTICAL, false
        )
        setupGameTypesAdapter()
        // Passing null applies no custom animation to the first load.
        replaceFragment(FragmentGameMainMarket(), null)

        if (this.isFragmentReady()) {
            eventHelper.subscribe(
                requireActivity(),
                ApiResponseCallback(this, 4)
            )
        }

        // With a null emitter the safe call skips the whole call, so the listener is never created
        // and dbListener stays null.
        val emitterDb = SocketManager.emitter
        val shortMsg = "db_update"
        Logger.log("tagSocketManager", "event on::- $shortMsg")
        emitterDb?.on(
            shortMsg,
            SocketEventListener(this, 0).also { dbListener = it }
        )

        val emitterWallet = SocketManager.emitter
        val shortMsg2 = "wallet_update"
        Logger.log("tagSocketManager", "event on::- $shortMsg2")
        emitterWallet?.on(
            shortMsg2,
            SocketEventListener(this, 1).also { walletListener = it }
        )

        if (this.isFragmentReady()) {
            if (featureFlags.cricketMatKa) {
                if (cricketChecker.isMatchActive(requireActivity(), 2)) {
                    showCricketDialog()
                }
            }
        }
    }

    override fun onDestroyView() {
        // Each view creation registers new listeners, so without this removal every recreated view
        // would add another pair still pointing at this fragment.
        dbListener?.let { SocketManager.emitter?.off("db_update", it) }
        walletListener?.let { SocketManager.emitter?.off("wallet_update", it) }
        dbListener = null
        walletListener = null
        super.onDestroyView()
    }

    /**
     * Populate quick action buttons from CMS
     */
    fun setupCmsButtons() {
        // Lookups are added in the order telegram, whatsapp, withdraw, deposit, and then sorted
        // only when two or more are found; for example, finding only whatsapp and deposit gives
        // two items laid out in two columns.
        cmsItems = ArrayList<AppAllCMSDataModel>()
        val whatsappCms =
            cmsProvider.findItem(requireActivity(), "whatsapp")
        val telegramCms =
            cmsProvider.findItem(requireActivity(), "telegram")
        val withdrawCms =
            cmsProvider.findItem(requireActivity(), "withdraw")
        val depositCms =
            cmsProvider.findItem(requireActivity(), "deposit")
        if (telegramCms != null) {
            cmsItems.add(telegramCms)
        }
        if (whatsappCms != null) {
            cmsItems.add(whatsappCms)
        }
        if (withdrawCms != null) {
            cmsItems.add(withdrawCms)
        }
        if (depositCms != null) {
            cmsItems.add(depositCms)
        }
        if (cmsItems.size > 1) {
            cmsItems.sortWith(ModelComparator())
        }

        if (cmsItems.isNotEmpty()) {
            binding.quickActionsContainer.setVisibility(View.VISIBLE)
            binding.quickActionsGrid.setLayoutManager(
                GridLayoutManager(
                    activity, cmsItems!!.size, RecyclerView.VERTICAL,
                    false
                )
            )
        } else {
            // With nothing found the container is hidden, and the grid still gets four columns and
            // an adapter over the empty list.
            binding.quickActionsContainer.setVisibility(View.GONE)
            binding.quickActionsGrid.setLayoutManager(
                GridLayoutManager(
                    activity, 4, RecyclerView.VERTICAL,
                    false
                )
            )
        }
        binding.quickActionsGrid.setAdapter(
            AppSupportCallWhatsAppAdapter(
                requireActivity(),
                cmsItems,
                ItemClickListener(this, 1)
            )
        )
    }


    /**
     * Show Cricket Bazaar Live dialog
     */
    fun showCricketDialog() {
        // Returning early avoids requireActivity, which would throw once the fragment is detached.
        if (!this.isFragmentReady()) return

        try {
            val smPref = requireActivity().getPrefs()
            // The preference defaults to true, so the dialog shows when the key was never written.
            val shouldShow = smPref.getBoolean("isCricketBazaarAttention", true)

            if (shouldShow) {
                // A new dialog is built on each call and replaces the previous reference.
                cricketDialog = DialogCricketBazaarLive(BidSubmitClickListener(this, 13))

                val args = Bundle()
                args.putString("KEY_ALL_GAME_DATA", "Info")
                cricketDialog!!.setArguments(args)
                cricketDialog!!.show(requireActivity().getSupportFragmentManager(), "tagGameType")
            }
        } catch (e: Exception) {
            // Any exception from reading preferences or showing the dialog is caught and printed,
            // so view setup continues.
            e.printStackTrace()
        }
    }

    /**
     * Setup game types RecyclerView
     */
    fun setupGameTypesAdapter() {
        // This unchecked cast holds because onViewCreated only adds TypesOfGameModel entries.
        adapter = HomeTypesOfGameAdapter(
            requireActivity(), gameTypes as ArrayList<TypesOfGameModel>,
            ItemClickListener(this, 0)
        )
        binding.gameTypes.setAdapter(adapter)
    }


    /**
     * Replace fragment in container
     */
    fun replaceFragment(fragment: Fragment, isNext: Boolean?) {
        val transaction: FragmentTransaction
        val activity = getActivity()
        // The child fragment manager keeps the market screens inside this fragment's container and
        // tied to its lifecycle.
        val fragmentManager: FragmentManager = this.getChildFragmentManager()
        transaction = fragmentManager.beginTransaction()

        // null leaves the default transition; true slides in from the right, false from the left,
        // and both leave pop animations at 0.
        if (isNext != null) {
            if (isNext) {
                transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    0,
                    0
                )
            } else {
                transaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    0,
                    0
                )
            }
        }

        val fragmentContainerId: Int = binding.fragmentContainer.getId()
        if (fragmentContainerId != 0) {
            transaction.replace(fragmentContainerId, fragment)
            // commit only schedules the swap, so updateBannerVisibility runs straight away with
            // the current selectedType.
            transaction.commit()
            updateBannerVisibility()
        } else {
            throw IllegalArgumentException("Must use non-zero containerViewId")
        }

    }

    /**
     * After both loops only tabs whose typeId matches the main market are selected. If the main
     * market flag was off, no tab is selected, but the market fragment is still loaded and the
     * adapter is told to redraw.
     */
    fun selectMainMarket() {
        this.selectedType = GameType.GAME_MAIN_MARKET.typeId
        for (`object` in gameTypes) {
            (`object` as TypesOfGameModel).isSelected = false
        }

        for (i in gameTypes.indices) {
            val `object` = gameTypes.get(i) as TypesOfGameModel
            `object`.isSelected = `object`.mainGameType.typeId == this.selectedType
        }

        updateBannerVisibility()
        replaceFragment(FragmentGameMainMarket(), null)
        adapter?.notifyDataSetChanged()
    }


    /**
     * Check if fragment is ready for UI updates
     */
    private fun isFragmentReady(): Boolean {
        return isAdded() && getActivity() != null
    }


    /**
     * Stores the selected type on the dashboard and shows the banner only for the main market.
     */
    private fun updateBannerVisibility() {
        // The cast throws ClassCastException if the host is any activity other than
        // DashboardActivity, and requireActivity throws once the fragment is detached.
        val activity = requireActivity() as DashboardActivity

        activity.pendingTab = this.selectedType

        if (this.selectedType == GameType.GAME_MAIN_MARKET.typeId) {
            binding.appBanner.setVisibility(View.VISIBLE)
        } else {
            binding.appBanner.setVisibility(View.GONE)
        }
    }
}
