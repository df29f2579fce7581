/*
 * Gives Gson the full generic type of a wrapped profile-data response holding ChooseStateCityModel
 * items, which a plain class literal would lose to erasure.
 */
package com.evveza.ui.dialog.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel

private class DialogChooseCityTypeToken : TypeToken<ResponseObjectWrapper<ProfileDataModel<ChooseStateCityModel>>>()
