/*
 * Connects the CMS fetch and the language sheet to the how-to-play activity by writing its
 * contentList and languageCode fields, then asking it to rebuild its questions. When used as a
 * retry (invoke), it empties the list and starts a new fetch with this same object as the
 * receiver, so onContent fills the list later.
 */
package howtoplay

import com.evveza.model.cms.AppCmsModel
import com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity

/**
 * Receives the how-to-play content for [activity]: the entries of every language go to its
 * contentList and the list is rebuilt. As an empty-state retry (invoked) it loads again.
 */
class HowToPlayCallback(private val activity: HowToPlayActivity) : () -> Unit {
    fun onContent(model: AppCmsModel?) {
        // A null model or null content gives an empty list. Copying into a new ArrayList keeps the
        // activity's list separate from the model's list.
        activity.contentList = ArrayList(model?.content ?: ArrayList())
        activity.updateQuestions()
    }

    /** A language was picked in the language sheet. */
    fun onLanguageSelected(languageCode: String) {
        activity.languageCode = languageCode
        activity.updateLanguageLabel()
        // The label is updated before the questions are rebuilt, and the rebuild uses the new
        // languageCode.
        activity.updateQuestions()
    }

    override fun invoke() {
        // The list is cleared first, so the screen holds no stale entries while the fetch is
        // pending.
        activity.contentList = arrayListOf()
        activity.cmsRepository.fetchAppCmsHowToPlay(activity, this)
    }
}
