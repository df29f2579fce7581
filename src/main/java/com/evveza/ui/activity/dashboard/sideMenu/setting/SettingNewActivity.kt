/*
 * Builds a settings screen with three lists: notification toggles, a single biometric toggle and
 * the language choices. onCreate sets localizedContext, fills the header texts, prepares the three
 * RecyclerViews and calls buildSettingItems. That method creates the notification and biometric
 * lists, attaches their adapters and copies the user's stored flags into the items. The language
 * list is filled last and marked with the current language code before its adapter is attached.
 * Item flags are changed in place, and the adapters are then told with notifyItemRangeChanged.
 * Each adapter gets its own SettingCheckListener, built with 0, 1 or 2.
 */
package com.evveza.ui.activity.dashboard.sideMenu.setting

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.evveza.model.home.sideMenu.setting.SettingBiometriciModel
import com.evveza.model.home.sideMenu.setting.SettingLanguageModel
import com.evveza.model.home.sideMenu.setting.SettingMainNotificationModel
import com.evveza.ui.adapter.home.sideMenu.setting.BiometricSettingAdapter
import com.evveza.ui.adapter.home.sideMenu.setting.LanguagesSettingAdapter
import com.evveza.ui.adapter.home.sideMenu.setting.MainNotificationSettingAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.R
import gb.LanguageProvider
import hc.BiometricUtils
import id.BackPressedCallback
import k0.ViewUtils
import nd.SettingNavigationListener
import databinding.SettingNewBinding
import network.ApiClient
import lb.FeatureFlagLoader
import rd.SettingCheckListener
import x9.RecyclerHelper

class SettingNewActivity  : BaseActivity() {

    lateinit var binding: SettingNewBinding
    var mainNotificationAdapter: MainNotificationSettingAdapter? = null
    var notificationItems = ArrayList<SettingMainNotificationModel>()
    var biometricAdapter: BiometricSettingAdapter? = null
    var biometricItems = ArrayList<SettingBiometriciModel>()
    val settingsHelper = ApiClient()
    val settingsTracker = FeatureFlagLoader()
    var languagesAdapter: LanguagesSettingAdapter?=null
    /**
     * Source of every localized string on the screen. It must be assigned before setLocalizedTexts
     * or buildSettingItems runs, because reading an unassigned lateinit property throws.
     */
    lateinit var localizedContext: Context
    var languageItems = ArrayList<SettingLanguageModel>()

    /**
     * Clears every flag, then marks only the first item whose code matches the stored code
     * ignoring case, so "EN" matches "en". If nothing matches, no language is selected.
     */
    fun selectCurrentLanguage() {
        languageItems.forEach { it.isLanguageSelect = false }
        val code = ViewUtils.getLanguageCode(this)
        languageItems.firstOrNull { it.languageCode.equals(code, ignoreCase = true) }?.isLanguageSelect = true
    }

    fun refreshBiometricItem() {
        // If no user info is stored, the item keeps its current flag, but the adapter is still
        // notified.
        ViewUtils.getUserInfo(this)?.let { biometricItems.firstOrNull { it.name == "Biometric" }?.isBiometricOn = it.isBiometricFingerprintEnabled }
        biometricAdapter?.notifyItemRangeChanged(0, biometricItems.size)
    }

    fun buildSettingItems() {
        // Fresh lists replace the old ones, so calling this again does not duplicate rows.
        notificationItems = ArrayList()
        biometricItems = ArrayList()
        notificationItems.add(SettingMainNotificationModel(localizedContext.getString(R.string.setting_main_notification), "main", false))
        notificationItems.add(SettingMainNotificationModel(localizedContext.getString(R.string.setting_market_notification), "game", false))
        notificationItems.add(SettingMainNotificationModel(localizedContext.getString(R.string.setting_starline_notification), "starline", false))
        notificationItems.add(SettingMainNotificationModel(localizedContext.getString(R.string.setting_jackpot_notification), "jackpot", false))
        mainNotificationAdapter = MainNotificationSettingAdapter(getActivity(), notificationItems, SettingCheckListener(this, 1))
        binding.rvNotifications.adapter = mainNotificationAdapter
        // Called after the adapter is attached, so its notify reaches the list on screen.
        // biometricItems is still empty at this point, so the biometric flag set inside finds no
        // item. refreshBiometricItem applies that flag once the item exists.
        applyNotificationSettings()
        BiometricUtils.instance.initialize()
        // The biometric section is only shown on devices that support it
        if(BiometricUtils.isBiometricAvailable(this)){
            binding.biometricLayout.visibility = android.view.View.VISIBLE
        }else{
            binding.biometricLayout.visibility = android.view.View.GONE

        }
        // The item is added whether or not the biometric section is visible.
        biometricItems.add(SettingBiometriciModel(localizedContext.getString(R.string.setting_biometric), "Biometric", false))
        biometricAdapter = BiometricSettingAdapter(getActivity(), biometricItems, SettingCheckListener(this, 0))
        binding.rvBiometric.adapter = biometricAdapter
        refreshBiometricItem()
    }

    fun applyNotificationSettings() {
        // Items are matched by their type key. A user without notificationSettings keeps every
        // toggle at the false it was built with, though the biometric flag is still copied.
        ViewUtils.getUserInfo(this)?.let { user ->
            user.notificationSettings?.let { ns ->
                notificationItems.firstOrNull { it.notificationType == "main" }?.isNotificationOn = ns.main
                notificationItems.firstOrNull { it.notificationType == "game" }?.isNotificationOn = ns.game
                notificationItems.firstOrNull { it.notificationType == "starline" }?.isNotificationOn = ns.starline
                notificationItems.firstOrNull { it.notificationType == "jackpot" }?.isNotificationOn = ns.jackpot
            }
            biometricItems.firstOrNull { it.name == "Biometric" }?.isBiometricOn = user.isBiometricFingerprintEnabled
        }
        mainNotificationAdapter?.notifyItemRangeChanged(0, notificationItems.size)
    }

    /**
     * Strings come from localizedContext, while the title color is resolved from this activity.
     */
    fun setLocalizedTexts() {
        binding.toolbar.titleText.text = localizedContext.getString(R.string.title_setting)
        binding.toolbar.titleText.setTextColor(ContextCompat.getColor(this, R.color.white_all))
        binding.tvNotificationTitle.text = localizedContext.getString(R.string.notification_setting)
        binding.tvBiometricTitle.text = localizedContext.getString(R.string.biometric_setting)
        binding.tvLanguageTitle.text = localizedContext.getString(R.string.language_settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        localizedContext = this

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 27))
        binding.toolbar.backButton.setOnClickListener(SettingNavigationListener(this, 3))

        setLocalizedTexts()

        RecyclerHelper.setupRecyclerView(this, binding.rvNotifications)
        RecyclerHelper.setupRecyclerView(this, binding.rvBiometric)
        RecyclerHelper.setupRecyclerView(this, binding.rvLanguages)

        buildSettingItems()

        // Filled after buildSettingItems. selectCurrentLanguage runs before the adapter is
        // created, so the first render already shows the stored language as selected.
        languageItems = ArrayList()
        languageItems.addAll(LanguageProvider.getLanguages())
        selectCurrentLanguage()
        languagesAdapter = LanguagesSettingAdapter(getActivity(), languageItems, SettingCheckListener(this, 2))
        binding.rvLanguages.adapter = languagesAdapter

    }
}
