package com.evveza.ui.activity.dashboard.passbook

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.PassbookModel

/**
 * Type token for parsing passbook history response.
 */
class PassbookHistoryTypeToken : TypeToken<ResponseObjectWrapper<PassbookModel>>()
