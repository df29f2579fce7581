package com.evveza.ui.dialog.howToPlay

import adaptercallbacks.PaginationCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import com.evveza.model.home.sideMenu.setting.SettingLanguageModel
import com.evveza.ui.adapter.home.sideMenu.setting.LanguagesSettingAdapter
import gb.LanguageProvider
import ki.StringUtils
import fragmentlisteners.FragmentClickListener
import howtoplay.HowToPlayCallback
import databinding.DialogHowToPlayLanguageBinding
import x9.RecyclerHelper

/**
 * DialogFragment for selecting the language for the "How to Play" section.
 * Allows users to choose from a list of supported languages.
 */
class DialogHowToPlayLanguage : BottomSheetDialogFragment() {

    companion object

    private lateinit var binding: DialogHowToPlayLanguageBinding
    private var callback: HowToPlayCallback? = null
    private var languageCode: String = ""
    private var languages: ArrayList<SettingLanguageModel> = arrayListOf()

    // --- Initialization and Lifecycle ---

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogHowToPlayLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLanguageList()
        setupActionListeners()
    }

    /**
     * Initializes the language list with data and sets up the adapter.
     * Preselects the language whose code was passed in the arguments.
     */
    private fun setupLanguageList() {
        RecyclerHelper.setupLinear(requireActivity(), binding.rvLanguages)
        arguments?.let {
            // Without arguments or this key, languageCode keeps its current value and the match
            // below uses that.
            languageCode = it.getString("dialog_how_to_play", "")
        }

        // A new list each time the view is created keeps the provider's entries from being added
        // twice when the view is rebuilt.
        languages = arrayListOf()
        languages.addAll(LanguageProvider.getLanguages())

        // Clearing every flag first means at most one language is selected after the find below.
        languages.forEach {
            it.isLanguageSelect = false
        }

        // Preselect the current language
        languages.find {
            // find stops at the first match, so when several languages share a code only the first
            // one is preselected.
            StringUtils.isEqual(it.languageCode, languageCode)
        }?.isLanguageSelect = true

        val adapter = LanguagesSettingAdapter(
            requireActivity(),
            languages,
            PaginationCallback(this, 28)
        )

        // The adapter gets this same list, so the flags set above are what it shows as the initial
        // selection.
        binding.rvLanguages.adapter = adapter
    }

    /**
     * Attaches the click listener of the header button.
     */
    private fun setupActionListeners() {
        binding.header.btnClose.setOnClickListener(
            FragmentClickListener(this, 9)
        )
    }
}
