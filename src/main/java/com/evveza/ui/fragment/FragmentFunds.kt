/*
 * Builds the funds screen's two menus, cashier actions and history entries, from string resources
 * resolved through a context that can be relocalized, and rebuilds them on a local broadcast.
 * onCreateView sets localizedContext to the activity. onViewCreated fills both menus and registers
 * the receiver, and onDestroyView unregisters it. When the funds broadcast arrives, the receiver
 * builds a context for the saved language, sets that language as the default locale and calls
 * refreshMenus. refreshMenus recreates both lists and adapters from scratch, with menu ids 1 to 8
 * fixed and id 9 added only for KYC-enabled users.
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
import com.evveza.model.home.bottomMenu.FundMenuModel
import com.evveza.ui.adapter.home.bottomMenu.FundMenuAdapter
import fundsmenu.FundMenuClickListener
import k0.ViewUtils
import lb.FeatureFlagLoader
import databinding.FundsBinding
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper
import java.util.Locale

class FragmentFunds: Fragment() {

    /**
     * Log tag for the actions the receiver gets.
     */
    private val tag = "tagFund"

    lateinit var binding: FundsBinding
    var fundMenuItems = ArrayList<FundMenuModel>()
    var historyMenuItems = ArrayList<FundMenuModel>()
    private val stateHolder: FeatureFlagLoader = FeatureFlagLoader()

    /**
     * Source of every menu string. It starts as the activity and is replaced with a reconfigured
     * context on each language broadcast, so later refreshes keep the chosen language.
     */
    private lateinit var localizedContext: Context
    private val languageChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(tag, action!!)
            if (TextUtils.isEmpty(action)) {
                //not need
            }

            else if (TextUtils.equals(action, BroadcastActions.ActionNames.resolve(BroadcastActions.fundsAction))) {
                // isAdded guards the requireActivity call below, which throws once the fragment is
                // detached.
                if (isAdded) {
                    val context = requireActivity()
                    val localeCode = ViewUtils.getSavedLanguage(context)
                    // forLanguageTag turns the saved tag into a Locale, and setDefault changes the
                    // process-wide default, not only this screen.
                    val locale = Locale.forLanguageTag(localeCode)
                    Locale.setDefault(locale)

                    // Copying the current configuration and changing only its locale keeps the
                    // other settings, such as density and orientation, in the new context.
                    val config = Configuration(context.resources.configuration)
                    config.setLocale(locale)
                    localizedContext = context.createConfigurationContext(config)
                    refreshMenus()
                }
            }


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = FundsBinding.inflate(inflater, container, false)
        requireActivity()
        localizedContext  = requireActivity()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshMenus()

        // Registered for the view's lifetime only, so it pairs with the unregister in
        // onDestroyView and a recreated view registers once again.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(languageChangeReceiver, IntentFilter(BroadcastActions.ActionNames.resolve(BroadcastActions.fundsAction)))

    }

    override fun onDestroyView() {
        // Unregistering before the view is torn down stops later broadcasts from calling
        // refreshMenus for a view that is gone.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(languageChangeReceiver)
        super.onDestroyView()
    }


    private fun refreshMenus() {

        // Runs on every refresh, so each language change sets up both RecyclerViews again.
        RecyclerHelper.setupRecycler(requireActivity(), binding.rvFundMenu)
        RecyclerHelper.setupRecycler(requireActivity(), binding.rvHistoryMenu)

        // New lists are created rather than cleared, so each call starts from an empty menu and
        // the previous adapters keep their old lists.
        fundMenuItems = ArrayList()
        historyMenuItems = ArrayList()

        binding.tvCasherTitle.text = localizedContext.getString(R.string.fund_section_casher)
        binding.tvHistoryTitle.text = localizedContext.getString(R.string.fund_section_history)

        val add_fund = localizedContext.getString(R.string.add_fund)
        fundMenuItems.add(FundMenuModel(menuId = 1, menuName = add_fund, R.drawable.ic_fund_wallet))
        val fund_withdraw_fund = localizedContext.getString(R.string.fund_withdraw_fund)
        fundMenuItems.add(FundMenuModel(menuId = 2, menuName = fund_withdraw_fund, R.drawable.ic_fund_withdraw))

        val add_bank_details = localizedContext.getString(R.string.add_bank_details)
        fundMenuItems.add(FundMenuModel(menuId = 3, menuName = add_bank_details, R.drawable.ic_add_fund_bank))

        val add_upi_address = localizedContext.getString(R.string.add_upi_address)
        fundMenuItems.add(FundMenuModel(menuId = 4, menuName = add_upi_address, R.drawable.ic_wallet_add_upi_address))


        val deposit_history = localizedContext.getString(R.string.deposit_history)
        historyMenuItems.add(FundMenuModel(menuId = 5, menuName = deposit_history, R.drawable.ic_wallet_deposit_history))

        val withdraw_history = localizedContext.getString(R.string.withdraw_history)
        historyMenuItems.add(FundMenuModel(menuId = 6, menuName = withdraw_history, R.drawable.ic_fund_transaction_history))

        val bank_details_history = localizedContext.getString(R.string.bank_details_history)
        historyMenuItems.add(FundMenuModel(menuId = 7, menuName = bank_details_history, R.drawable.ic_add_fund_bank))

        val upi_id_history = localizedContext.getString(R.string.upi_id_history)
        historyMenuItems.add(FundMenuModel(menuId = 8, menuName = upi_id_history, R.drawable.ic_wallet_add_upi_address))

        // The KYC entry with id 9 is added only when saved user info exists and isKycEnabled is
        // true. Otherwise the history menu has the eight fixed entries.
        ViewUtils.getUserInfo(requireActivity())?.let {
            if (it.isKycEnabled) {
                val upload_kyc = localizedContext.getString(R.string.upload_kyc)
                historyMenuItems.add(FundMenuModel(menuId = 9, menuName = upload_kyc, R.drawable.ic_fund_kyc))
            }
        }


        // The two click listeners differ only by the integer argument, 0 for the cashier menu and
        // 1 for the history menu.
        binding.rvFundMenu.setAdapter(FundMenuAdapter(requireActivity(),fundMenuItems,FundMenuClickListener(this, 0)))
        binding.rvHistoryMenu.setAdapter(FundMenuAdapter(requireActivity(),historyMenuItems,FundMenuClickListener(this, 1)))


    }
}
