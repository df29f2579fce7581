package callback

import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel

/** Told the languages of the language picker on submit, the chosen ones marked selected. */
fun interface LanguageCallBack {
    fun onLanguages(languages: ArrayList<ChooseLanguageModel>)
}
