/*
 * Collects name, email, languages, pin, state and city before the user can submit a profile.
 * onCreate reads optional launch extras, hides the banner, attaches click, focus, text and layout
 * listeners, and sends a request to api/get-languages whose reply goes to an ApiResponseCallback
 * bound to this activity. updateSubmitButton enables the submit button and swaps its background
 * only when every field is filled and the pin passes isValidPin. refreshFields toggles the
 * state-city info view and then calls updateSubmitButton, so a change to the selection fields
 * shows on the button only after one of these two runs.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import id.BackPressedCallback
import callback.ApiResponseCallback
import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.ui.base.BaseActivity
import databinding.PartialProfileBinding
import k0.ViewUtils
import input.InputHelper
import ha.MessageType
import network.ApiClient
import profile.ClickCallback
import profile.FocusListener
import profile.LayoutListener
import watcher.AmountTextWatcher

class PartialProfileCollectActivity : BaseActivity() {

    lateinit var binding: PartialProfileBinding

    /**
     * A null here means no selection; updateSubmitButton and refreshFields read a null as an empty
     * name.
     */
    var selectedState: ChooseStateCityModel? = null
    var selectedCity: ChooseStateCityModel? = null
    var selectedLanguages = arrayListOf<ChooseLanguageModel>()
    /**
     * Cleared in onCreate before the language request is sent.
     */
    var languageOptions = arrayListOf<ChooseLanguageModel>()
    val apiClient = ApiClient()
    var pendingValue: String? = null
    /**
     * countryCode, phoneNumber and userId keep 0 or empty text when the launch intent lacks the
     * matching extra.
     */
    var countryCode = 0
    var phoneNumber = ""
    var userId = ""


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Defaults to 1, the same fallback that getIntExtra uses below.
     */
    var whereFrom = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PartialProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("KEY_WHERE_FROM")) {
            whereFrom = intent.getIntExtra("KEY_WHERE_FROM", 1)
        }

        if (intent.hasExtra("userId")) {
            intent.getStringExtra("userId")
            // If the extra is present but holds null, toString gives the text "null" rather than
            // leaving userId empty.
            userId = intent.getStringExtra("userId").toString()
        }

        if (intent.hasExtra("countryCode")) {
            countryCode = intent.getIntExtra("countryCode", 0)
        }
        if (intent.hasExtra("phoneNumber")) {
            phoneNumber = intent.getStringExtra("phoneNumber").toString()
        }

        binding.banner.root.visibility = View.GONE

        onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(this, 25)
        )

        binding.banner.root.setOnClickListener(ClickCallback(this, 0))

        InputHelper.addFocusListener(binding.nameInput, FocusListener(this, 0))
        InputHelper.addFocusListener(binding.emailInput, FocusListener(this, 1))

        binding.submitContainer.submitButton.text = getString(R.string.btn_save_continue)

        // Sets the button's initial enabled state and background before any input arrives.
        updateSubmitButton()

        binding.submitContainer.submitButton.setOnClickListener(ClickCallback(this, 1))

        binding.pinInput.addTextChangedListener(AmountTextWatcher(this, 15))

        // The non-null assertion throws if the content view cannot be found.
        val contentView = findViewById<View>(android.R.id.content)!!
        // A global layout listener fires on every layout pass of the content view, not just once.
        contentView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(contentView, this))

        languageOptions = arrayListOf()
        apiClient.request(currentActivity(), "api/get-languages", callback = ApiResponseCallback(this, 24))
    }

    /**
     * Example: names A and B give "A, B"; an empty list gives an empty string, which keeps the
     * submit button disabled.
     */
    fun joinLanguageNames(): String {
        var result = ""
        selectedLanguages.forEachIndexed { i, item ->
            result += item.name
            if (i != selectedLanguages.size - 1) result += ", "
        }
        return result
    }

    /**
     * Only the length is checked, not which characters are used: "12345" fails, while "123456" and
     * "1234567" pass. Empty text fails too.
     */
    fun isValidPin(pin: String): Boolean {
        return !TextUtils.isEmpty(pin) && pin.length >= 6
    }

    fun updateSubmitButton() {
        val name = ViewUtils.getText(binding.nameInput)
        val email = ViewUtils.getText(binding.emailInput)
        val selectedLanguage = joinLanguageNames()
        val pin = ViewUtils.getText(binding.pinInput)
        val selectedState = selectedState?.name ?: ""
        val selectedCity = selectedCity?.name ?: ""
        // All seven conditions must hold; pin.isNotEmpty is already implied by isValidPin.
        val isEnabled =
            name.isNotEmpty() && email.isNotEmpty() && selectedLanguage.isNotEmpty()
                    && pin.isNotEmpty()
                    && isValidPin(pin)
                    && selectedState.isNotEmpty() && selectedCity.isNotEmpty()
        // The background and the enabled flag are set together, so the button's look always
        // matches its state.
        if (isEnabled) {
            binding.submitContainer.submitButton.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.submitContainer.submitButton.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
        binding.submitContainer.submitButton.isEnabled = isEnabled
    }

    fun refreshFields() {
        val selectedLanguage = joinLanguageNames()
        val selectedState = selectedState?.name ?: ""
        val selectedCity = selectedCity?.name ?: ""
        val pin = binding.pinInput.text.toString().trim()

        if (!isValidPin(pin)) {

        }

        if (selectedLanguage.isNullOrEmpty()) {

        }

        // The info view hides only when both state and city are empty; either one alone keeps it
        // visible.
        if (selectedCity.isEmpty() && selectedState.isEmpty()) {
            binding.stateCityInfo.visibility = View.GONE
        } else {
            binding.stateCityInfo.visibility = View.VISIBLE
        }

        // Runs last, so the button reflects the same field values that were just read.
        updateSubmitButton()
    }

    /**
     * A null message becomes an empty string through orEmpty.
     */
    fun showMessage(message: String? = null) {
        showAlertDialog(
            message.orEmpty(),
            type = MessageType.USER_PROFILE_SET
        )
    }

}
