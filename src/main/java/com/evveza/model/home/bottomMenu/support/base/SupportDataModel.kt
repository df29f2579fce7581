package com.evveza.model.home.bottomMenu.support.base

import com.google.gson.annotations.SerializedName

/** The data of a support list response: the rows in "docs". */
class SupportDataModel<T>(
    @SerializedName("docs")
    var docs: ArrayList<T> = ArrayList()
)
