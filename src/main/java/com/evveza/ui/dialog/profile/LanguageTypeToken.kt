/*
 * Keeps the full generic reply type at runtime so Gson can parse the language list into
 * ChooseLanguageModel docs.
 */
package com.evveza.ui.dialog.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.base.ProfileDataModel

class LanguageTypeToken : TypeToken<ResponseObjectWrapper<ProfileDataModel<ChooseLanguageModel>>>(){
}
