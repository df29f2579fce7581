/*
 * Gson TypeToken subclass that keeps the generic type ResponseObjectWrapper<UserLoginModel>
 * available at runtime for parsing.
 */
package com.evveza.ui.activity.dashboard.fund.unified

import com.google.gson.reflect.TypeToken
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.model.base.ResponseObjectWrapper

class AddUpiIdOnSuccessType : TypeToken<ResponseObjectWrapper<UserLoginModel>>()
