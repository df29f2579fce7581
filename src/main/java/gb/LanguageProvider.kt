/*
 * Builds one setting row per AppLanguageType entry, in declaration order, each carrying its
 * language code.
 */
package gb

import com.evveza.model.home.sideMenu.setting.SettingLanguageModel
import languages.AppLanguageType

/** The languages the app offers, as a fresh list of unselected setting rows on every call. */
object LanguageProvider {
    fun getLanguages(): ArrayList<SettingLanguageModel> =
        AppLanguageType.entries.mapTo(ArrayList()) { SettingLanguageModel(it, it.languageCode, false) }
}
