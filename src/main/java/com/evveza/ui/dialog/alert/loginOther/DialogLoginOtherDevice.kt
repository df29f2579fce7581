/*
 * Shows device details taken from a JSON string in the arguments under PARAM_USER_INFO and asks
 * the user to continue or go back. Gson parses the JSON into a DeviceDataModel, and its device
 * name is trimmed before display. Continue calls the listener set by the caller and then closes
 * the sheet, while Back only closes it.
 */
package com.evveza.ui.dialog.alert.loginOther

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.auth.checkMobile.DeviceDataModel
import databinding.DialogLoginOtherDeviceBinding
import listeners.LoginOtherDeviceListener
import provider.TextProvider

class DialogLoginOtherDevice : BottomSheetDialogFragment() {
    private lateinit var binding: DialogLoginOtherDeviceBinding
    /**
     * The caller sets this after construction. It is a plain field, so it is not restored if the
     * system recreates the fragment.
     */
    var listener: LoginOtherDeviceListener? = null
    private var userInfo: String = ""

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoginOtherDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get user info from arguments
        arguments?.let {
            userInfo = it.getString(PARAM_USER_INFO, "")
        }

        // Parse device data from userInfo JSON
        val gson = Gson()
        val deviceDataModel = gson.fromJson(userInfo, DeviceDataModel::class.java)

        // Extract device name
        var deviceName = deviceDataModel.deviceName.removePrefix("DeviceName: ")
        // If the deviceName contains a comma, keep only the part before the comma
        val commaIndex = deviceName.indexOf(",")
        if (commaIndex != -1) {
            deviceName = deviceName.substring(0, commaIndex)
        }
        val displayDeviceName = "${getString(R.string.device_name)} $deviceName"


        // Update UI with parsed information
        binding.deviceName.text = displayDeviceName
        // This second line comes from TextProvider, not from the parsed model.
        binding.deviceId.text = TextProvider.text()

        // Setup Button
        binding.primaryButton.button.text = this.getString(R.string.btn_continue)
        binding.secondaryButton.button.text = this.getString(R.string.btn_back)

        // LogOut Devices
        binding.primaryButton.button.setOnClickListener {
            // The listener is notified before dismissNow, so it runs while the fragment is still
            // attached; if the listener is null, the button only closes the sheet.
            listener?.onLoginOtherDeviceConfirm()
            dismissNow()
        }

        // Back
        binding.secondaryButton.button.setOnClickListener {
            dismissNow()
        }
    }

    companion object {
        const val PARAM_USER_INFO = "user_info"
    }
}
