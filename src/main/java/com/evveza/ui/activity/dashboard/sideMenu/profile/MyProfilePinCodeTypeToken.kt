/*
 * Keeps the full generic type of a wrapped pin-code response, so Gson can parse it despite
 * erasure.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.pinCode.PinCodeByStateCityModel

class MyProfilePinCodeTypeToken :
    TypeToken<ResponseObjectWrapper<PinCodeByStateCityModel>>()
