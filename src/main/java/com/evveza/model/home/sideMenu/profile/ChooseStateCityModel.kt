package com.evveza.model.home.sideMenu.profile

import com.google.gson.annotations.SerializedName

/** A state or a city the user can pick in the profile. */
data class ChooseStateCityModel(
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("stateId")
    var stateId: String = "",
    /** Selection state in the chooser list; not sent by the server. */
    var isSelected: Boolean = false
)
