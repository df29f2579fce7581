/*
 * Handles the city picker's submit and back buttons, one instance per code.
 */
package listeners

import android.view.View
import com.evveza.ui.dialog.profile.DialogChooseCity

/** Buttons of the city picker; [code] 0: submit hands the selected city (with its state) to the caller and closes, 1: back closes. */
class CityClickListener(private val dialog: DialogChooseCity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                // When no city is selected, submit does nothing and the dialog stays open.
                val city = dialog.cities.firstOrNull { it.isSelected } ?: return
                // The dialog is dismissed before the callback runs, so the caller receives the
                // city and the dialog's stateModel after it has closed.
                dialog.dismiss()
                dialog.callBack.onOptionChosen(city, dialog.stateModel)
            }
            1 -> dialog.dismiss()
        }
    }
}
