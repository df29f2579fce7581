package com.evveza.model.home.bottomMenu.myBids

import com.google.gson.annotations.SerializedName

/** One page of bid history: the bids in [docs] and the page count. */
class MyBidsModel(
    @SerializedName("docs")
    var docs: ArrayList<Docs> = ArrayList(),
    @SerializedName("totalDocs")
    var totalDocs: Int = 0,
    @SerializedName("page")
    var page: Int = 1,
    @SerializedName("totalPages")
    var totalPages: Int = 0
)
