/*
 * List listener that picks its behaviour by code: 26 ignores the tapped document, and 28 applies
 * the language picked in the how-to-play language sheet.
 */
package adaptercallbacks

import listener.AdapterListener

/**
 * List listener whose [code] picks the action for [owner]. 26: a document of the KYC document
 * sheet was tapped (the row opens it itself; the sheet stays).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {
        when (code) {
            26 -> Unit
            // 28: a language was picked in the how-to-play language sheet; the list follows it and the sheet closes.
            28 -> {
                // A wrong owner type, or an item that is not a language, ends the tap without
                // closing the sheet.
                val sheet = owner as? com.evveza.ui.dialog.howToPlay.DialogHowToPlayLanguage ?: return
                val language = item as? com.evveza.model.home.sideMenu.setting.SettingLanguageModel ?: return
                (sheet.activity as? com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity)
                    ?.let { howtoplay.HowToPlayCallback(it).onLanguageSelected(language.languageCode) }
                sheet.dismiss()
            }
        }
    }
}
