/*
 * Lets the user change their MPIN by entering the old and new values and posting them to
 * auth/change-mpin. onCreate sets keyboard actions on both fields and attaches KeyboardHelper to
 * each with a FieldFocusCallback, using index 0 or 1. It also wires the save button to
 * submitChange and the forgot link to ForgotMpinActivity. submitChange validates the stored
 * strings oldMpin and newMpin and sends the request only if every check passes. clearFields and
 * onResume use the same strings to decide where focus goes.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import com.evveza.R
import com.evveza.ui.activity.auth.EnterMobileNumberActivity as ForgotMpinActivity
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import id.BackPressedCallback
import ha.MessageType
import lb.FeatureFlagLoader
import md.FieldFocusCallback
import md.MPinChangeCallback
import org.json.JSONObject
import databinding.ChangeMPinBinding
import network.ApiClient
import sb.KeyboardHelper
import ni.ViewHelper

@Suppress("DEPRECATION")
class ChangeMPinActivity : BaseActivity() {
    lateinit var binding: ChangeMPinBinding

    val requestHelper = ApiClient()
    var bottomSheet: BaseBottomSheetDialogFragment? = null
    val tag = "tagChangeMPin"
    /**
     * submitChange and onResume read these strings, not the input text, so they must stay in step
     * with the fields. clearFields resets fields and strings together.
     */
    var oldMpin = ""
    var newMpin = ""

    /**
     * The focus request is posted so it runs after the current event. The keyboard is then hidden.
     */
    fun clearFields() {
        binding.oldMpinField.input.setText("")
        binding.newMpinField.input.setText("")
        oldMpin = ""
        newMpin = ""
        binding.oldMpinField.input.post { binding.oldMpinField.input.requestFocus() }
        ViewHelper.hideKeyboard(this)
    }

    /**
     * The checks run in a fixed order and stop at the first failure. For example, oldMpin "12"
     * fails the length check with alert_m_pin_length before newMpin is checked at all.
     */
    fun submitChange() {
        if (TextUtils.isEmpty(oldMpin)) {
            showError(getString(R.string.old_mpin_empty))
            return
        }
        if (oldMpin.length < 4) {
            showError(getString(R.string.alert_m_pin_length))
            return
        }
        if (TextUtils.isEmpty(newMpin)) {
            showError(getString(R.string.new_mpin_empty))
            return
        }
        if (newMpin.length < 4) {
            showError(getString(R.string.alert_new_m_pin_length))
            return
        }
        // With matching values such as "1234" and "1234", both fields are cleared and the message
        // uses MPIN_REGISTER_DID_NOT_MATCH instead of MPIN_CHANGE.
        if (TextUtils.equals(oldMpin, newMpin)) {
            clearFields()
            showMessage(this@ChangeMPinActivity, getString(R.string.old_new_m_pin_same), null, MessageType.MPIN_REGISTER_DID_NOT_MATCH)
            return
        }

        // The server receives the two values under the keys oldMpin and newMpin.
        val body = JSONObject()
        body.put("oldMpin", oldMpin)
        body.put("newMpin", newMpin)

        requestHelper.post(this@ChangeMPinActivity, "auth/change-mpin", body, onResponseSuccess = MPinChangeCallback(this@ChangeMPinActivity))

    }

    /**
     * A null message is shown as an empty string.
     */
    fun showError(message: String?) {
        val tType = MessageType.MPIN_CHANGE
        showMessage(this@ChangeMPinActivity, message ?: "", null, tType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeMPinBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //handle back press
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))


        binding.forgotLayout.root.setOnClickListener {
            val intent = Intent(this@ChangeMPinActivity, ForgotMpinActivity::class.java)
            // The extra KEY_WHERE_FROM = 2 goes to the next screen with the intent.
            intent.putExtra("KEY_WHERE_FROM", 2)
            startActivity(intent)
        }


        // The keyboard action moves from the old field to the next one and finishes on the new
        // field.
        binding.oldMpinField.input.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.newMpinField.input.imeOptions = EditorInfo.IME_ACTION_DONE


        binding.oldMpinField.input.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.newMpinField.input.imeOptions = EditorInfo.IME_ACTION_DONE


        // The trailing 0 and 1 tell the callback which field the event came from.
        KeyboardHelper.getInstance().attach(this@ChangeMPinActivity, binding.oldMpinField.input, FieldFocusCallback(this@ChangeMPinActivity, 0))


        KeyboardHelper.getInstance().attach(this@ChangeMPinActivity, binding.newMpinField.input, FieldFocusCallback(this@ChangeMPinActivity, 1))



        binding.saveLayout.saveButton.text = getString(R.string.btn_save)




        binding.saveLayout.saveButton.setOnClickListener {
            submitChange()
        }



        binding.oldMpinField.input.post { binding.oldMpinField.input.requestFocus() }
    }

    override fun onResume() {
        super.onResume()
        // If the new field already has focus, it keeps it. Otherwise an old value of at least 4
        // characters, such as "1234", sends focus to the new field, and anything shorter returns
        // focus to the old field.
        val targetField = when {
            binding.newMpinField.input.hasFocus() -> binding.newMpinField.input
            oldMpin.length >= 4 -> binding.newMpinField.input
            else -> binding.oldMpinField.input
        }
        targetField.post { targetField.requestFocus() }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    init {
        FeatureFlagLoader()
    }
}
