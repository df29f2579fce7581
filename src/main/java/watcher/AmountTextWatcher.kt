/*
 * Reacts after every edit of the profile form's PIN code field. The state and city picked before
 * are cleared at once. A valid PIN then starts a GET lookup whose reply fills them in and
 * refreshes the form; an invalid PIN only refreshes it.
 */
package watcher

import android.text.Editable
import android.text.TextWatcher
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.pinCode.PinCodeByStateCityModel
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfilePinCodeTypeToken
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Input watcher of a form field; [code] 15: the profile form's PIN code — a full 6-digit code
 * looks up its state and city (api/get-state-city-by-pincode), anything else clears them.
 */
class AmountTextWatcher(private val activity: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (code) {
            15 -> {
                // activity is typed Any?, so anything that is not a PartialProfileCollectActivity
                // ends the handling without any effect.
                val screen = activity as? PartialProfileCollectActivity ?: return
                val pin = s?.toString()?.trim().orEmpty()
                // Because the values are cleared before the lookup, the fields stay empty until
                // the reply arrives, and they remain empty if the reply cannot be parsed.
                screen.selectedState = null
                screen.selectedCity = null
                if (screen.isValidPin(pin)) lookUp(screen, pin) else screen.refreshFields()
            }
        }
    }

    private fun lookUp(screen: PartialProfileCollectActivity, pin: String) {
        screen.apiClient.get(screen, "api/get-state-city-by-pincode?pinCode=$pin", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                // Gson parses with the type from PartialProfilePinCodeTypeToken, which keeps the
                // generic ResponseObjectWrapper<PinCodeByStateCityModel> type that a plain class
                // literal would lose to erasure. A parse error gives null, which leaves both
                // fields null.
                val result = try {
                    Gson().fromJson<ResponseObjectWrapper<PinCodeByStateCityModel>>(response, PartialProfilePinCodeTypeToken().type)
                } catch (e: Exception) {
                    null
                }
                screen.selectedState = result?.data?.state
                screen.selectedCity = result?.data?.city
                screen.refreshFields()
            }
        })
    }
}
