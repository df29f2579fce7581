/*
 * Lists the cities of one state in a bottom sheet so the user can pick one. onViewCreated wires
 * the list and the search box, then asks the server for every city of stateModel in a single
 * non-paginated request. That request's result goes to a CityChooseListener, and the same listener
 * class also serves search, list items and the empty-state action. setupCityList works from the
 * current cities list, so it has to run after that list is filled. It marks the preselected city,
 * refreshes the submit button, attaches a new adapter and updates the empty state.
 */
package com.evveza.ui.dialog.profile

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.ui.adapter.home.sideMenu.profile.ChooseStateCityAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogChooseCityBinding
import sheetlisteners.BottomSheetExpandListener
import listeners.CityChooseListener
import listeners.CityClickListener
import network.ApiClient
import x9.RecyclerHelper
import ma.ScreenType
import search.StateSearchHelper
import cc.EmptyStateController

/**
 * stateModel supplies the id for the request and selectedCity the id to preselect; callBack
 * defaults to an empty lambda.
 */
class DialogChooseCity(
    val stateModel: ChooseStateCityModel? = null,
    val selectedCity: ChooseStateCityModel? = null,
    val callBack: BidInfo = BidInfo {}
) : BaseBottomSheetDialogFragment() {
    var cities = ArrayList<ChooseStateCityModel>()
    lateinit var binding: DialogChooseCityBinding
    var cityAdapter: ChooseStateCityAdapter? = null
    val citySearchHelper = StateSearchHelper()
    val apiClient = ApiClient()
    val emptyStateHelper = EmptyStateController()

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetExpandListener(0))
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogChooseCityBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setup(requireActivity(), binding.cityList)
        citySearchHelper.bind(requireActivity(), binding.incSearch, CityChooseListener(this@DialogChooseCity))
        // searchBinding is filled by bind, so this line must stay after it; the !! throws if it is
        // still null.
        citySearchHelper.searchBinding!!.root.hint = getString(R.string.search_city)

        // A fresh list each time the view is built, so entries from an earlier view do not carry
        // over.
        cities = ArrayList()
        // With a stateModel id of 12 this gives
        // "api/get-city-by-state-id?stateId=12&isPagination=false"; a null stateModel sends
        // "stateId=null".
        apiClient.fetch(
            activity = requireActivity(),
            url = "api/get-city-by-state-id" + "?stateId=" + stateModel?.id
                .toString() + "&isPagination=false",
            onFetchListener = CityChooseListener(this@DialogChooseCity)
        )


        binding.submitButton.setOnClickListener(CityClickListener(this@DialogChooseCity, 0))
        binding.headerLayout.backButton.setOnClickListener(CityClickListener(this@DialogChooseCity, 1))
    }

    fun setupCityList() {
        // Exactly the cities whose id equals selectedCity's are flagged and all others are
        // cleared; with no selectedCity, the flags from the data stay as they are.
        selectedCity?.let { matchItem ->
            cities.forEachIndexed { index, model ->
                cities[index].isSelected = model.id == matchItem.id
            }
        }

        updateSubmitButton()

        cityAdapter = ChooseStateCityAdapter(requireActivity(), cities, CityChooseListener(this@DialogChooseCity))
        binding.cityList.adapter = cityAdapter

        // This is -1 when no city is flagged.
        val selectedItemCityIndex = cities.indexOfFirst { it.isSelected }
        binding.cityList.scrollToPosition(selectedItemCityIndex)
        showEmptyState(cities.size)
    }

    fun updateSubmitButton() {
        // Submit is enabled, with the active background, only while at least one city is flagged.
        val selectedCities = cities.filter { it.isSelected }
        binding.submitButton.isEnabled = selectedCities.isNotEmpty()
        if (selectedCities.isNotEmpty()) {
            binding.submitButton.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }

    fun showEmptyState(itemCount: Int) {
        // Each call passes the current search text and item count, for example 0 cities for the
        // query typed so far.
        emptyStateHelper.show(
            requireActivity(),
            binding.incEmptyController,
            ScreenType.CHOOSE_CITY,
            binding.incSearch.root.text.toString(),
            recyclerCount = itemCount,
            clickResponse = CityChooseListener(this@DialogChooseCity)
        )
    }

    companion object
}
