/*
 * Captures ResponseObjectWrapper<UserInfo> as a Gson TypeToken so JSON deserializes into that
 * wrapper of user info.
 */
package com.evveza.common.userInfo;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.auth.UserInfo;
import com.evveza.model.base.ResponseObjectWrapper;

public final class UserInfoManagement$userInfoUpdateCommon$type$1 extends TypeToken<ResponseObjectWrapper<UserInfo>> {
}
