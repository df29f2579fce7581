/*
 * Lets the user pick one state from the full list fetched from api/get-state-list and reports it
 * through a SelectCallBack. Once the Gson-parsed reply arrives, setupStateList marks the state
 * matching the one passed in, wires a single-choice adapter, scrolls to that state and shows the
 * empty state. A choice reaches the caller either from a search result, which closes the sheet at
 * once, or through submit, which is enabled only while a state is marked.
 */
package com.evveza.ui.dialog.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel
import com.google.gson.Gson
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.ui.adapter.home.sideMenu.profile.ChooseStateCityAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.ChooseStateBinding
import cc.EmptyStateController
import g0.EditTextUtils
import listener.SelectCallBack
import network.ApiClient
import x9.RecyclerHelper
import ma.ScreenType
import search.StateSearchHelper

class DialogChooseState(
    private val selectedState: ChooseStateCityModel? = null,
    private val callBack: SelectCallBack = SelectCallBack { }
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding : ChooseStateBinding
    private var adapter: ChooseStateCityAdapter? = null
    // Replaced wholesale by the fetch reply; the adapter is built afterwards, so it holds the
    // loaded list.
    private var stateList = arrayListOf<ChooseStateCityModel>()

    private val searchHelper = StateSearchHelper()
    private val stateApi = ApiClient()
    private val emptyStateHelper = EmptyStateController()

    private fun updateSubmitButton() {

        val selected = stateList.filter { it.isSelected }

        binding.btnSubmit.isEnabled = selected.isNotEmpty()

        if (selected.isNotEmpty()) {
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }

    // Passes the current search text along with the size, so the empty state can reflect an active
    // query.
    private fun updateEmptyState(size: Int) {
        emptyStateHelper.show(
            context = requireActivity(),
            emptyStateBinding = binding.incEmptyController,
            screenType = ScreenType.CHOOSE_STATE,
            searchQuery = EditTextUtils.getText(binding.incSearch.etSearch),
            listSize = size,
            callback = { }
        )
    }

    private fun setupStateList() {

        // Without a preselected state, the parsed flags stay as they are. Otherwise only entries
        // with the matching id are marked and every other entry is cleared.
        if (selectedState != null) {
            val selectedId = selectedState.id
            for (i in stateList.indices) {
                stateList[i].isSelected =
                    stateList[i].id == selectedId
            }
        }

        updateSubmitButton()

        // Taps keep a single choice: the tapped index is marked, every other entry is cleared, and
        // the whole list is redrawn because both the old and the new row change.
        adapter = ChooseStateCityAdapter(
            requireActivity(),
            stateList
        ) { pos ->

            stateList.forEachIndexed { index, item ->
                item.isSelected = index == pos
            }

            adapter?.notifyDataSetChanged()
            updateSubmitButton()
        }

        binding.rvState.adapter = adapter

        // Brings the preselected state into view when the list first appears.
        val scrollIndex = stateList.indexOfFirst { it.isSelected }
        binding.rvState.scrollToPosition(scrollIndex)

        updateEmptyState(stateList.size)
    }


    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(com.evveza.R.id.design_bottom_sheet)
            BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ChooseStateBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerHelper.setup(requireActivity(),binding.rvState)

        // A search result gives a position in stateList; -1 is ignored, and any other position
        // returns that state and closes without going through submit.
        searchHelper.bind(
            activity = requireActivity(),
            searchBinding = binding.incSearch,
            callback = { pos ->

                if (pos != -1) {
                    callBack.onSelected(stateList[pos])
                    dismiss()
                }
            }
        )

        val searchHint = getString(R.string.search_state)
        // Runs after bind, which receives incSearch; the !! throws if the helper's searchBinding
        // is still null.
        searchHelper.searchBinding!!.etSearch.hint = searchHint

        stateList = ArrayList()

        // Fetches every state in one unpaged request. setupStateList runs only while the fragment
        // is still added, because the reply is asynchronous and it uses requireActivity and the
        // binding.
        stateApi.fetch(
            context = requireActivity(),
            url = "api/get-state-list?isPagination=false",
            callback = { response ->
                val result: ResponseObjectWrapper<ProfileDataModel<ChooseStateCityModel>>? =
                    Gson().fromJson(response, StateNameTypeToken().type)
                stateList = result?.data?.docs ?: ArrayList()
                if (isAdded) setupStateList()
            }
        )

        // The sheet is dismissed before the callback. Only the first marked state is sent, and
        // nothing is sent when none is marked.
        binding.btnSubmit.setOnClickListener {
            dismiss()
            stateList.firstOrNull { it.isSelected }?.let { callBack.onSelected(it) }
        }

        binding.incHeader.btnClose.setOnClickListener {
            dismiss()
        }

    }

    companion object

}
