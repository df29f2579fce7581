/*
 * Gson fills city and state from the JSON keys of those names, and either one stays null when the
 * key is missing.
 */
package com.evveza.model.home.sideMenu.profile.pinCode

import com.google.gson.annotations.SerializedName
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel

class PinCodeByStateCityModel(

    @SerializedName("city")
    var city: ChooseStateCityModel? = null,

    @SerializedName("state")
    var state: ChooseStateCityModel? = null,

    )
