/*
 * Gson type token for an update-check response wrapping an AppUpdateModel.
 */
package com.evveza.ui

import com.google.gson.reflect.TypeToken
import com.evveza.model.appUpdate.AppUpdateModel
import com.evveza.model.base.ResponseObjectWrapper

class LaunchAppAppVersionCheckType : TypeToken<ResponseObjectWrapper<AppUpdateModel>>()
