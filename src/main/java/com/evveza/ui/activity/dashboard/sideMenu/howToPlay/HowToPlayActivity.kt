/*
 * Shows question-and-answer entries fetched through cmsRepository, filtered to the saved language.
 * onCreate inflates the layout, wires back handling, the toolbar and the action button, reads the
 * saved language, labels it, sets up the recycler view and starts the fetch. A HowToPlayCallback
 * bound to this activity is passed both to the fetch and to the empty-state controller.
 * updateQuestions filters whatever contentList holds when it runs, so contentList and languageCode
 * must be set first.
 */
package com.evveza.ui.activity.dashboard.sideMenu.howToPlay

import android.os.Bundle
import backpress.BackPressedCallback
import com.evveza.R
import com.evveza.model.cms.HowToPlayGameContent
import com.evveza.model.home.sideMenu.howToPlay.HowToPlayGameModel
import com.evveza.ui.adapter.home.sideMenu.howToPlay.HowToPlayAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.howToPlay.DialogHowToPlayLanguage
import databinding.HowToPlayBinding
import cc.EmptyStateController
import howtoplay.ClickListener
import howtoplay.HowToPlayCallback
import gb.LanguageProvider
import listener.ItemLayoutProvider
import presenter.ActivityEventHelper
import x9.RecyclerHelper
import ma.ScreenType
import k0.ViewUtils

class HowToPlayActivity : BaseActivity() {

    /**
     * Assigned first in onCreate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HowToPlayBinding

    /**
     * Holds the answers for the current language only; updateQuestions rebuilds it from scratch,
     * so repeated calls never duplicate entries.
     */
    var questionAnswers = arrayListOf<HowToPlayGameModel>()
    /**
     * Holds content for every language and is reset to empty before each fetch, so stale items are
     * not filtered again.
     */
    var contentList = arrayListOf<HowToPlayGameContent>()
    val emptyStateController = EmptyStateController()
    var languageDialog: DialogHowToPlayLanguage? = null

    val cmsRepository = ActivityEventHelper()

    val tag = "tagHowToPlay"

    /**
     * Used as the filter key in updateQuestions and as the lookup key in updateLanguageLabel; both
     * compare with ==, so the match is exact and case-sensitive.
     */
    var languageCode: String = ""

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HowToPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(this, 23)
        )

        binding.toolbar.title.text = getString(R.string.sm_how_to_play)
        binding.toolbar.backButton.setOnClickListener(ClickListener(this, 0))

        // Read before updateLanguageLabel and the fetch, because both depend on it.
        languageCode = ViewUtils.getSavedLanguage(this)
        updateLanguageLabel()
        RecyclerHelper.setup(this, binding.recyclerView)
        binding.actionButton.setOnClickListener(ClickListener(this, 1))
        getHowToPlayData()
    }

    private fun getHowToPlayData() {
        contentList = arrayListOf()
        cmsRepository.fetchAppCmsHowToPlay(this, HowToPlayCallback(this))
    }

    fun updateQuestions() {
        questionAnswers = arrayListOf()

        // Example: items with codes en, hi and en, with en selected, contribute the answers of the
        // first and third items, in that order.
        for (item in contentList) {
            if (item.languageCode == languageCode) {
                questionAnswers.addAll(item.questionAndAnswers)
            }
        }

        // A new adapter is attached on each call instead of the old one being updated.
        binding.recyclerView.adapter =
            HowToPlayAdapter(this, questionAnswers, ItemLayoutProvider(3))
        // Receives the number of matching answers, which is zero when no item has the selected
        // language.
        emptyStateController.show(
            this,
            binding.incEmptyController,
            ScreenType.HOW_TO_PLAY,
            "",
            questionAnswers.size,
            HowToPlayCallback(this)
        )
    }

    fun updateLanguageLabel() {
        // If no language matches, or appLanguagesType is null, languageName is null and the label
        // shows no text.
        val languageName =
            LanguageProvider.getLanguages()
                .firstOrNull { it.languageCode == languageCode }?.appLanguagesType?.languageName
        binding.languageLabel.text = languageName
    }
}
