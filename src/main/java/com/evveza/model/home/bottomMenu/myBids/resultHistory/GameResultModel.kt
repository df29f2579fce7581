package com.evveza.model.home.bottomMenu.myBids.resultHistory

import com.google.gson.annotations.SerializedName

/** One page of result history: the results in [docs] and the page count. */
class GameResultModel(
    @SerializedName("docs")
    var docs: ArrayList<GameResultDocs> = ArrayList(),
    @SerializedName("totalPages")
    var totalPages: Int = 0
)
