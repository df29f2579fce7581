/*
 * Shows the signed-in user's name and a flag view, and holds language, state and city selections
 * for a profile screen. onCreate inflates the layout, wires back handling and the toolbar, fills
 * the views, clears the language selection and asks locationHelper for a location through an
 * ApiResponseCallback bound to this activity. Four activity-result launchers are registered as
 * fields, and each sends its result to ResultCallback with its own index from 0 to 3. When request
 * code 1 comes back without every permission granted, onRequestPermissionsResult either requests
 * it again or launches a settings intent.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import action.ActionType
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import id.BackPressedCallback
import callback.ApiResponseCallback
import click.EdgeClickListener
import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.ui.base.BaseActivity
import contract.PickerContract
import f.StartActivityContract
import databinding.MyProfileBinding
import tc.LocationHelper
import rg.Logger
import network.ApiClient
import jc.CricketMatchChecker
import profile.ResultCallback
import lb.FeatureFlagLoader
import helper.UserInfoHelper
import k0.ViewUtils

class MyProfileActivity : BaseActivity() {

    lateinit var binding: MyProfileBinding

    val textHelper = FeatureFlagLoader()
    val locationHelper = LocationHelper()
    val permissionHelper = CricketMatchChecker()

    /**
     * A null here means nothing has been chosen; validateForm reads a null as an empty name.
     */
    var selectedState: ChooseStateCityModel? = null
    var selectedCity: ChooseStateCityModel? = null
    /**
     * Joined in list order by joinLanguageNames.
     */
    var selectedLanguages = arrayListOf<ChooseLanguageModel>()
    private var languageOptions = arrayListOf<ChooseLanguageModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var pendingText = ""
    private val apiClient = ApiClient()

    val _close = ActionType.ACTION_CLOSE
    /**
     * registerForActivityResult must run before the activity is started, and these field
     * initialisers satisfy that. Each launcher passes a distinct index, 0 to 3, to the shared
     * ResultCallback type.
     */
    val chooser = registerForActivityResult(
        StartActivityContract(),
        ResultCallback(this, 0)
    )

    val confirmationLauncher = registerForActivityResult(
        PickerContract(),
        ResultCallback(this, 1)
    )

    val pickerLauncher =
        registerForActivityResult(StartActivityContract(), ResultCallback(this, 2))

    val permissionLauncher =
        registerForActivityResult(StartActivityContract(), ResultCallback(this, 3))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(this, 24)
        )

        binding.toolbar.title.text = getString(R.string.title_my_profile)
        binding.toolbar.title.setTextColor(ContextCompat.getColor(this, R.color.white_all))
        ViewUtils.onEdge(binding.toolbar.backButton, EdgeClickListener(this, 6))

        refreshProfileViews()

        // Cleared before the location request, so the selection starts out empty.
        selectedLanguages = arrayListOf()
        locationHelper.requestLocation(this, ApiResponseCallback(this, 23))
    }

    fun refreshProfileViews() {
        val userName = UserInfoHelper.getUserName(this)
        binding.nameView.text = userName
        textHelper.bindFlag(this, binding.flagView)
        // phoneView's text comes from formatName applied to the same user name that nameView
        // shows.
        binding.phoneView.text = UserInfoHelper.formatName(userName)
    }

    /**
     * Example: names A, B and C give "A, B, C", one name gives just that name, and an empty list
     * gives an empty string. The separator is left off only after the last index.
     */
    fun joinLanguageNames(): String {
        var result = ""
        selectedLanguages.forEachIndexed { i, item ->
            result += item.name
            if (i != selectedLanguages.size - 1) result += ", "
        }
        return result
    }

    fun validateForm() {
        val selectedLanguage = joinLanguageNames()
        // These locals shadow the fields of the same names, and a null selection becomes an empty
        // string.
        val selectedState = selectedState?.name ?: ""
        val selectedCity = selectedCity?.name ?: ""
        val pin = binding.pinInput.text.toString().trim()

        if (!TextUtils.isEmpty(pin) && pin.length >= 6) {

        }

        when {
            TextUtils.isEmpty(selectedLanguage) -> {

            }

            TextUtils.isEmpty(selectedState) -> {

            }

            TextUtils.isEmpty(selectedCity) -> {

            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.log("permissions", "onRequestPermissionsResult")
        // Only request code 1 is handled; any other code reaches just the superclass call and the
        // log line.
        if (requestCode == 1) {
            // An empty result array counts as not granted, so it falls through to the rationale
            // check.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                return
            }
            // Denied: ask again when a rationale applies, otherwise open the settings screen
            if (permissionHelper.shouldShowRationale(this, 1)) {
                permissionHelper.requestPermission(this, 1)
                return
            }
            // The result of this launch comes back through ResultCallback with index 3.
            permissionLauncher.launch(permissionHelper.getSettingsIntent(this))
        }
    }
}
