package com.evveza.model.home.sideMenu.profile

import com.google.gson.annotations.SerializedName

/** A language the user can pick (profile languages known). */
data class ChooseLanguageModel(
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("code")
    var code: String = "",
    /** Selection state in the chooser list; not sent by the server. */
    var isSelected: Boolean = false
)
