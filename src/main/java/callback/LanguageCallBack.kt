/*
 * Hands the loaded language list to the caller that asked for it, as one lambda.
 */
package callback

import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel

/** Told the languages loaded for the language picker. */
fun interface LanguageCallBack {
    fun onLanguages(languages: ArrayList<ChooseLanguageModel>)
}
