/*
 * Pairs a language code with its how-to-play question-and-answer list, which is empty by default.
 */
package com.evveza.model.cms

import com.evveza.model.home.sideMenu.howToPlay.HowToPlayGameModel

class HowToPlayGameContent (
    val languageCode: String="",
    var questionAndAnswers: ArrayList<HowToPlayGameModel> = ArrayList()
)
