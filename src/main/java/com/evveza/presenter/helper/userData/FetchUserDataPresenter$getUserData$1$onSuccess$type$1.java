package com.evveza.presenter.helper.userData;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.auth.UserInfo;
import com.evveza.model.base.ResponseObjectWrapper;

/** Gson TypeToken for ResponseObjectWrapper<UserInfo> in onSuccess(). */
public final class FetchUserDataPresenter$getUserData$1$onSuccess$type$1 extends TypeToken<ResponseObjectWrapper<UserInfo>> {
}
