/*
 * Keeps the nested generic type of a wrapped language-list profile response, so Gson can parse it
 * despite erasure.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel

class PartialProfileLanguageTypeToken :
    TypeToken<ResponseObjectWrapper<ProfileDataModel<ChooseLanguageModel>>>()
