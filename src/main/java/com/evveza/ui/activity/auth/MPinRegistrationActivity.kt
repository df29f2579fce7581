/*
 * Registers a 4-digit-minimum MPIN, or resets it when whereFrom is 2, the value that also selects
 * the forgot-MPIN title. Each of the two PIN fields has its own PinInputWatcher attachment, with
 * callback selectors 0 and 1. submitMpin validates mpin and reenteredMpin in a fixed order and
 * then posts userId and mPin to either the forget-MPIN or the register endpoint. clearMpinFields
 * and onResume both re-post the same PostedTask to whichever field should be active.
 */
package com.evveza.ui.activity.auth

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import handlers.PostedTask
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.DialogMpinRegistration
import com.evveza.ui.dialog.alert.DialogAlertMessageDisplay
import ha.MessageType
import lb.FeatureFlagLoader
import databinding.MPinRegistrationBinding
import navigation.BackPressCallback
import network.ApiClient
import org.json.JSONObject
import pin.PinInputWatcher
import input.InputUtils
import handlers.MPinClickListener
import handlers.AppRegisterCallback
import handlers.ForgetMpinCallback
import handlers.PinInputCallback

class MPinRegistrationActivity : BaseActivity() {
    lateinit var binding : MPinRegistrationBinding
    var mpin : String = ""
    var reenteredMpin : String = ""
    /**
     * Stays "" when the intent has no userId extra; it is sent with both the register and the
     * forget requests.
     */
    var userId = ""
    val apiService = ApiClient()
    var mpinDialog : DialogMpinRegistration? = null
    var alertMessageDisplayDialog : DialogAlertMessageDisplay? = null
    /**
     * 2 selects the forgot-MPIN title and endpoint; any other value, including the default 1,
     * selects registration.
     */
    var whereFrom : Int = 1
    val mpinStore = FeatureFlagLoader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MPinRegistrationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getIntent
        if (intent.hasExtra("KEY_WHERE_FROM")) {
            whereFrom =
                intent.getIntExtra(
                    "KEY_WHERE_FROM",
                    1
                )
        }
        if(intent.hasExtra("userId")){
            userId = intent.getStringExtra("userId").toString()
        }

        // Defining OnBackPressed
        onBackPressedDispatcher.addCallback(this,BackPressCallback(this, 7))

        // Defining HeaderContent
        binding.header.backButton.setOnClickListener(MPinClickListener(this, 0))

        if(whereFrom == 2) {
            binding.title.text = getString(R.string.forgot_m_pin)
        } else {
            binding.title.text = getString(R.string.m_pin_registration)
        }

        // Defining DataInputContent
        binding.mpinInput.root.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.reenterMpinInput.root.imeOptions = EditorInfo.IME_ACTION_DONE

        // prepare is called again before each attach, so each field gets a freshly prepared
        // watcher.
        val dialogAutoRead = PinInputWatcher
        dialogAutoRead.prepare()
        dialogAutoRead.attach(
            this,
            binding.mpinInput.root,
            PinInputCallback(this, 0)
        )
        dialogAutoRead.prepare()
        dialogAutoRead.attach(
            this,
            binding.reenterMpinInput.root,
            PinInputCallback(this, 1)
        )

        // defining Button
        binding.saveButton.root.setText(getString(R.string.btn_save))
        binding.saveButton.root.setOnClickListener(MPinClickListener(this, 1))

        // Posting queues the task to run after the current UI pass, once the view is laid out.
        binding.mpinInput.root.post(PostedTask(21, this, binding.mpinInput.root))
    }
    companion object {
        const val DEFAULT_ZERO = 0
    }
    /**
     * Checks run in this order: the first PIN is empty, shorter than 4, then the second PIN is
     * empty, shorter than 4, then the two differ. For example, "123" fails on length. "1234" with
     * "1243" clears both fields and shows the mismatch alert. "1234" with "1234" sends the
     * request. Longer PINs pass the length check.
     */
    fun submitMpin() {
        if(TextUtils.isEmpty(mpin)){
            BaseActivity.showAlert(this, getString(R.string.alert_m_pin_empty), MessageType.MPIN_REGISTER)
        } else if(mpin.length < 4){
            showMpinError( getString(R.string.alert_m_pin_length))
        } else if(TextUtils.isEmpty(reenteredMpin)){
            BaseActivity.showAlert(this, getString(R.string.alert_m_pin_reenter_empty), MessageType.MPIN_REGISTER)
        } else if(reenteredMpin.length < 4){
            showMpinError( getString(R.string.alert_m_pin_length))
        } else if(!TextUtils.equals(mpin,reenteredMpin)){
            // Both fields are cleared on a mismatch so the user re-enters the PIN from scratch.
            clearMpinFields()
            BaseActivity.showAlertMessage(this,getString(R.string.your_mpin_registration_did_match),null, MessageType.MPIN_REGISTER_DID_NOT_MATCH)
        }else {
            if (whereFrom == 2) {
                // Call Forget MPin Api
                val inputObject = JSONObject()
                inputObject.put("userId", userId)
                inputObject.put("mPin", mpin)
                ApiClient.request(
                    apiService,
                    this,
                    "auth/forget-mpin",
                    inputObject,
                    ForgetMpinCallback(this)
                )
            } else {
                // Call Register Api
                val inputObject = JSONObject()
                inputObject.put("userId", userId)
                inputObject.put("mPin", mpin)
                ApiClient.request(
                    apiService,
                    this,
                    "auth/app-register",
                    inputObject,
                    AppRegisterCallback(this)
                )
            }
        }

    }

    fun showMpinError(message: String?) {
        // A null message is shown as an empty string.
        BaseActivity.showAlertMessage(this, message ?: "", null, MessageType.MPIN_REGISTER)
    }

    /**
     * Resets both the visible text and the stored strings so that the next submitMpin sees empty
     * values, then queues the first field's task again.
     */
    fun clearMpinFields() {
        binding.mpinInput.root.setText("")
        binding.reenterMpinInput.root.setText("")
        mpin = ""
        reenteredMpin = ""
        binding.mpinInput.root.post(PostedTask(21, this, binding.mpinInput.root))
        InputUtils.reset(this)
    }

    override fun onResume() {
        super.onResume()
        // The re-enter field is chosen when it has focus or when mpin already has 4 or more
        // characters. For example, mpin "1234" with no field focused picks the re-enter field,
        // while "12" picks the first field.
        val field = when {
            binding.reenterMpinInput.root.hasFocus() -> binding.reenterMpinInput.root
            mpin.length >= 4 -> binding.reenterMpinInput.root
            else -> binding.mpinInput.root
        }
        field.post(PostedTask(21, this, field))
    }
}
