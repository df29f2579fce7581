/*
 * Callback for picker sheets. Media picks use the single abstract method, which is what makes this
 * a fun interface. The state overload has an empty default.
 */
package listener

import com.evveza.model.home.sideMenu.profile.ChooseMediaModel

/** Told the media action the user picked in the media picker sheet. */
fun interface SelectCallBack {
    fun onSelected(model: ChooseMediaModel)

    /** Told the state the user picked in the state picker sheet. */
    fun onSelected(model: com.evveza.model.home.sideMenu.profile.ChooseStateCityModel) {}
}
