/*
 * One object wired to four sources of the city picker: the network call, row taps, the search box
 * and the empty state's retry. Each writes to the dialog's cities list or its views. The network
 * paths always end by setting up the list.
 */
package listeners

import android.widget.Toast
import callback.StateCityListener
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel
import com.evveza.ui.dialog.profile.DialogChooseCity
import com.evveza.ui.dialog.profile.StateNameTypeToken
import com.google.gson.Gson
import network.ApiResponseListener

/**
 * Everything the city picker [dialog] is told: the city list answer, a tapped row (only that city
 * stays selected), a search result count and the empty state's retry (invoked).
 */
class CityChooseListener(private val dialog: DialogChooseCity) : ApiResponseListener, StateCityListener, () -> Unit {
    override fun onSuccess(response: String) {
        // Responses arriving after the dialog has been detached are ignored.
        if (!dialog.isAdded) return
        // Malformed JSON is caught and treated as no result, so the dialog still builds its list.
        val result: ResponseObjectWrapper<ProfileDataModel<ChooseStateCityModel>>? = try {
            Gson().fromJson(response, StateNameTypeToken().type)
        } catch (e: Exception) {
            null
        }
        // Only status 1 replaces the cities. Otherwise a non-empty server message is shown as a
        // toast and the old list is kept.
        if (result?.status == 1) {
            dialog.cities = result.data?.docs ?: ArrayList()
        } else if (!result?.message.isNullOrEmpty()) {
            Toast.makeText(dialog.requireContext(), result?.message, Toast.LENGTH_SHORT).show()
        }
        // This runs for every parsed outcome, so the list is set up even after an error status.
        dialog.setupCityList()
    }

    override fun onFailure(message: String) {
        if (!dialog.isAdded) return
        // A failure builds the list from whatever cities are already held; the failure message is
        // not shown.
        dialog.setupCityList()
    }

    override fun onSelect(position: Int) {
        // An out-of-range position is ignored.
        dialog.cities.getOrNull(position)?.let { onItemClick(position, it) }
    }

    override fun onItemClick(position: Int, item: Any?) {
        // Selection is by identity (===), so only the tapped object is selected even when two
        // cities are equal. An item that is not in the list clears every selection.
        dialog.cities.forEach { it.isSelected = it === item }
        dialog.cityAdapter?.notifyDataSetChanged()
        // The submit button is updated after every tap, because submitting depends on some city
        // being selected.
        dialog.updateSubmitButton()
    }

    override fun onSearch(text: String, count: Int) {
        // The search count reaches the empty state only while the dialog is attached.
        if (dialog.isAdded) dialog.showEmptyState(count)
    }

    override fun invoke() {
        // Retry empties the search box's text.
        dialog.binding.incSearch.root.setText("")
    }
}
