/*
 * Keeps the generic type of a wrapped user-info response for Gson parsing.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import com.google.gson.reflect.TypeToken
import com.evveza.model.auth.UserInfo
import com.evveza.model.base.ResponseObjectWrapper

class PartialProfileUserInfoTypeToken :
    TypeToken<ResponseObjectWrapper<UserInfo>>()
