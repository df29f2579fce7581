package com.evveza.ui.activity.auth

import com.google.gson.reflect.TypeToken
import com.evveza.model.auth.checkMobile.DeviceDataModel

/**
 * Gson type token for the DeviceDataModel sent with the login-on-other-device dialog.
 */
class EnterMobileNumberDialogLoginOtherDeviceType : TypeToken<DeviceDataModel>()
