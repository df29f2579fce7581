/*
 * Supplies Gson with the full generic type of a wrapped app update response, so it can be parsed
 * at runtime.
 */
package com.evveza.ui.activity.auth.login

import com.google.gson.reflect.TypeToken
import com.evveza.model.appUpdate.AppUpdateModel
import com.evveza.model.base.ResponseObjectWrapper

class AppVersionResponseType : TypeToken<ResponseObjectWrapper<AppUpdateModel>>()
