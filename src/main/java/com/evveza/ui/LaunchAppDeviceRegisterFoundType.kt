/*
 * Gson type token used to parse a CheckDeviceModel response.
 */
package com.evveza.ui

import com.google.gson.reflect.TypeToken
import com.evveza.model.auth.deviceCheck.CheckDeviceModel

class LaunchAppDeviceRegisterFoundType : TypeToken<CheckDeviceModel>()
