package com.evveza.model.home.bottomMenu

import com.google.gson.annotations.SerializedName

/** One page of passbook history: the entries in [docs] and the page count. */
class PassbookModel(
    @SerializedName("docs")
    var docs: ArrayList<PassbookHistory> = ArrayList(),
    @SerializedName("totalDocs")
    var totalDocs: Int = 0,
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("totalPages")
    @get:JvmName("totalPageCount")
    var totalPages: Int = 0
) {
    /** The number of pages (what the passbook tab's pager reads). */
    fun getTotalPages(): Int = totalPages
}
