/*
 * Shows two menus, one for bid history and one for result history, with three game entries each.
 * Every title and label is read through localizedContext rather than straight from the activity.
 * onViewCreated fills both lists and registers a local broadcast receiver that onDestroyView
 * unregisters. On a language change broadcast the receiver builds a context for the saved language
 * tag, sets the default locale, and runs populateMenus again. That rebuilds the texts, lists and
 * adapters in the new language.
 */
package com.evveza.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evveza.R
import com.evveza.model.home.bottomMenu.MyBidsMenuModel
import com.evveza.ui.adapter.home.bottomMenu.MyBidMenuAdapter
import gg.BidItemClickListener
import java.util.Locale
import k0.getLanguageTag
import databinding.MyBidsFragmentBinding
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper

class FragmentMyBids : Fragment() {
    private val historyTag = "tagHistory"
    private lateinit var binding: MyBidsFragmentBinding
    /**
     * Both lists are replaced with new ones on every populateMenus call.
     */
    private var bidMenuItems = ArrayList<MyBidsMenuModel>()
    private var resultMenuItems = ArrayList<MyBidsMenuModel>()
    /**
     * Starts as the activity and is later replaced by a configuration context for the chosen
     * locale, so menu strings follow the app language without changing the activity's own
     * resources.
     */
    private lateinit var localizedContext: Context
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MyBidsFragmentBinding.inflate(inflater, container, false)
        requireActivity()
        localizedContext = requireActivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menus are filled before the receiver is registered, so a rebuild triggered by a
        // broadcast always finds existing bindings.
        populateMenus()
        // This is registered on every view creation and unregistered when the view is destroyed.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(receiverLanguageChange,
                IntentFilter(BroadcastActions.ActionNames.nameOf(BroadcastActions.LANGUAGE_CHANGE)))
    }

    /**
     * The receiver is unregistered here because each view creation registers it again; without
     * this, broadcasts could reach a destroyed view's binding.
     */
    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }

    /**
     * Can run many times, once at view creation and again after each language change, and each run
     * rebuilds the lists and both adapters from scratch.
     */
    private fun populateMenus() {
        // Set up RecyclerView for Bids History
        RecyclerHelper.applyDefaults(requireActivity(), binding.bidsRecyclerView)
        // Set up RecyclerView for Results History
        RecyclerHelper.applyDefaults(requireActivity(), binding.resultRecyclerView)

        // Fresh lists keep a rebuild from appending duplicates; without them a second call would
        // leave six entries in each menu.
        bidMenuItems = ArrayList()
        resultMenuItems = ArrayList()

        // Initialize texts with context
        binding.bidsHistoryTitle.setText(localizedContext.getString(R.string.bid_history))
        binding.resultsHistoryTitle.setText(localizedContext.getString(R.string.bid_result_history))

        // Populate Bid History menu items
        bidMenuItems.add(
            MyBidsMenuModel(
                1,
                1,
                localizedContext.getString(R.string.history_game_bid_history),
                R.drawable.ic_my_bids_history
            )
        )
        // The first constructor argument runs 1 to 6 across both lists, while the second repeats
        // 1, 2, 3 in each list, pairing each bid entry with the matching result entry.
        bidMenuItems.add(
            MyBidsMenuModel(
                2,
                2,
                localizedContext.getString(R.string.history_milan_star_line_bid_history),
                R.drawable.ic_my_bids_history
            )
        )
        bidMenuItems.add(
            MyBidsMenuModel(
                3,
                3,
                localizedContext.getString(R.string.history_milan_jackpot_bid_history),
                R.drawable.ic_my_bids_history
            )
        )

        // Populate Results History menu items
        resultMenuItems.add(
            MyBidsMenuModel(
                4,
                1,
                localizedContext.getString(R.string.history_game_result_history),
                R.drawable.ic_my_bids_cup
            )
        )
        resultMenuItems.add(
            MyBidsMenuModel(
                5,
                2,
                localizedContext.getString(R.string.history_milan_starline_result_history),
                R.drawable.ic_my_bids_cup
            )
        )
        resultMenuItems.add(
            MyBidsMenuModel(
                6,
                3,
                localizedContext.getString(R.string.history_milan_jackpot_result_history),
                R.drawable.ic_my_bids_cup
            )
        )

        // Initialize Adapters
        binding.bidsRecyclerView.setAdapter(
            MyBidMenuAdapter(
                requireActivity(),
                bidMenuItems,
                BidItemClickListener(this, 0)
            )
        )
        // The results menu gets its own listener built with 1, so clicks on it can be told apart
        // from the bids menu built with 0.
        binding.resultRecyclerView.setAdapter(
            MyBidMenuAdapter(
                requireActivity(),
                resultMenuItems,
                BidItemClickListener(this, 1)
            )
        )
    }

    private val receiverLanguageChange: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            Logger.log(historyTag, action)
            // Only the language change action is handled, and any other action falls through the
            // empty else branch.
            if (!TextUtils.isEmpty(action)) {
                when (action) {
                    BroadcastActions.ActionNames.nameOf(BroadcastActions.LANGUAGE_CHANGE) -> {
                        // The isAdded check matters because requireActivity below would throw if
                        // the fragment were detached.
                        if (this@FragmentMyBids.isAdded()) { // Check if the fragment is attached to an activity
                            val context = requireActivity()

                            //Get the locale for the app language
                            val languageTag = context.getLanguageTag()
                            // forLanguageTag parses a BCP 47 tag; for example, "en-US" gives
                            // language en and country US.
                            val locale: Locale = Locale.forLanguageTag(languageTag)

                            //Set default locale
                            Locale.setDefault(locale)

                            //Create a new Configuration and pass the new locale
                            val config = Configuration(context.getResources().getConfiguration())
                            // The copy keeps every other setting of the activity configuration, so
                            // the new context differs only in locale.
                            config.setLocale(locale)

                            //Create a new context with this configuration (this won't modify the existing one)
                            this@FragmentMyBids.localizedContext =
                                context.createConfigurationContext(config)

                            //Rebuild the menus with the new context
                            populateMenus()
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
