package com.evveza.model.home.sideMenu.howToPlay

import com.google.gson.annotations.SerializedName

/** One how-to-play entry: a question, its answer and an optional video link. */
class HowToPlayGameModel(
    @SerializedName("question")
    var question: String = "",
    @SerializedName("answer")
    var answer: String = "",
    @SerializedName("videoLink")
    var videoLink: String? = null
)
