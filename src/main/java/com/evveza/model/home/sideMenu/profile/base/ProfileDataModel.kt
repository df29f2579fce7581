package com.evveza.model.home.sideMenu.profile.base

import com.google.gson.annotations.SerializedName

/** A paginated list answer ("docs" plus paging counters). */
class ProfileDataModel<T>(
    @SerializedName("docs")
    var docs: ArrayList<T> = ArrayList(),
    @SerializedName("totalDocs")
    var totalDocs: Int = 0,
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("totalPages")
    var totalPages: Int = 1
)
