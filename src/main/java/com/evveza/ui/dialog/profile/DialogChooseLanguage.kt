/*
 * Shows a full-height bottom sheet where the user picks any number of languages and returns them
 * to a LanguageCallBack. onViewCreated fills languageList from the passed languages or, when that
 * list is empty, from a Gson-parsed fetch of api/get-languages. In both cases populateLanguages
 * marks entries whose id appears in the selected list, wires the adapter and shows the empty
 * state. Each toggle flips isSelected on the shared model objects and re-checks the submit button.
 */
package com.evveza.ui.dialog.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import callback.LanguageCallBack
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel
import com.google.gson.Gson
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.ui.adapter.home.sideMenu.profile.ChooseLanguageAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.ChooseLanguageBinding
import cc.EmptyStateController
import network.ApiClient
import x9.RecyclerHelper
import ma.ScreenType

class DialogChooseLanguage(
    fetchAllLanguage: ArrayList<ChooseLanguageModel>,
    chooseLanguageSelected: ArrayList<ChooseLanguageModel>,
    private val callBackFetch: LanguageCallBack
) : BaseBottomSheetDialogFragment() {

    lateinit var binding: ChooseLanguageBinding
    var adapter: ChooseLanguageAdapter? = null
    /**
     * addAll copies references only, so languageList holds these same model objects and toggling
     * isSelected changes them too.
     */
    private val allLanguages: ArrayList<ChooseLanguageModel> = fetchAllLanguage
    /**
     * Only its ids are read, in populateLanguages; its objects are never marked or returned.
     */
    private val selectedLanguages: ArrayList<ChooseLanguageModel> = chooseLanguageSelected
    /**
     * Working list that the adapter shares; it is replaced in each onViewCreated, so a rebuilt
     * view does not append a second copy.
     */
    var languageList: ArrayList<ChooseLanguageModel> = arrayListOf()
    private val languagesApi = ApiClient()
    private val emptyStateHelper = EmptyStateController()

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Submit is enabled only while at least one language is selected; this runs after the initial
     * marking and after every toggle.
     */
    private fun updateSubmitButton() {
        val hasSelection = languageList
            .any { it.isSelected }

        binding.btnSubmit.isEnabled = hasSelection

        if (hasSelection) {
            // ACTIVE STATE
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_button_bg)

        } else {
            // DISABLED STATE
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }

    private fun populateLanguages() {
        // Selection is rebuilt from ids, not kept from old flags. With ids 1, 2, 3 and selected
        // ids {3}, entries 1 and 2 are cleared and only entry 3 is marked.
        for (i in languageList.indices)
        {
            val id = languageList[i].id
            languageList[i].isSelected = false
            for (language in selectedLanguages) {
                if (id == language.id) {
                    languageList[i].isSelected = true
                    break
                }
            }
        }
        updateSubmitButton()
        val arrayList = languageList
        // The adapter gets the same list object, so a toggled flag is what the row shows on
        // rebind; notifyItemChanged redraws only the tapped row.
        adapter = ChooseLanguageAdapter(
            requireActivity(),
            arrayList
        ) { position ->
            languageList[position].isSelected = !languageList[position].isSelected
            updateSubmitButton()
            adapter!!.notifyItemChanged(position)
        }
        binding.rvLanguage.adapter = adapter

        // With no search query, only the list size decides whether the empty state shows.
        emptyStateHelper.show(
            context = requireActivity(),
            emptyStateBinding = binding.incEmptyController,
            screenType = ScreenType.CHOOSE_LANGUAGE,
            searchQuery = "",
            listSize = languageList.size,
            callback = { }
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens the sheet fully expanded rather than at peek height; the !! throws if
        // design_bottom_sheet is missing.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout =
                bottomSheetDialog.findViewById(com.evveza.R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerHelper.setup(requireActivity(),binding.rvLanguage)
        languageList = ArrayList()

        if (allLanguages.isNotEmpty()) {
            languageList.addAll(allLanguages)
            populateLanguages()
        } else {
            // A null parse result or missing docs adds nothing, so the list stays empty.
            // populateLanguages runs only while the fragment is still added, because it uses
            // requireActivity and the binding after the asynchronous reply.
            languagesApi.fetch(
                context = requireActivity(),
                url = "api/get-languages",
                callback = { response ->
                    val result: ResponseObjectWrapper<ProfileDataModel<ChooseLanguageModel>>? =
                        Gson().fromJson(response, LanguageTypeToken().type)
                    languageList.addAll(result?.data?.docs ?: ArrayList())
                    if (isAdded) populateLanguages()
                }
            )
        }

        // Selections live on the model objects; submit hands the list, its choices marked, to the
        // caller and closes.
        binding.btnSubmit.setOnClickListener {
            // Every language is passed, selected or not, so the receiver must filter on
            // isSelected.
            callBackFetch.onLanguages(languageList)
            dismiss()
        }

        binding.incHeader.btnClose.setOnClickListener {
            dismiss()
        }
    }

    companion object

}
