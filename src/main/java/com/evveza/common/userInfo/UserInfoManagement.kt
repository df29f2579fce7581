/*
 * Parses a user-info response with Gson and writes the user id, the profile JSON and the balance
 * into the shared preferences in one editor batch. storeUser can also be called directly with an
 * already parsed user.
 */
package com.evveza.common.userInfo

import android.content.Context
import com.evveza.model.auth.UserInfo
import com.evveza.model.base.ResponseObjectWrapper
import com.google.gson.Gson
import utils.KEY_BALANCE
import utils.KEY_USER_ID
import utils.KEY_USER_INFO
import utils.getPreference

/**
 * Keeps the signed-in user's profile in the session: [userInfoUpdateCommon] stores the user of a
 * user-info answer ({status, message, data: UserInfo}), which ViewUtils.getUserInfo reads back.
 */
object UserInfoManagement {

    /** Stores the user of [response]; returns it, or null (nothing stored) for a refusal or an unreadable answer. */
    fun userInfoUpdateCommon(context: Context, response: String): UserInfo? {
        val wrapper: ResponseObjectWrapper<UserInfo>? = try {
            Gson().fromJson(response, `UserInfoManagement$userInfoUpdateCommon$type$1`().type)
        } catch (e: Exception) {
            // Malformed JSON is swallowed and treated like a refusal.
            null
        }
        // A status other than 1, or missing data, returns null before anything is written.
        val user = wrapper?.takeIf { it.status == 1 }?.data ?: return null
        storeUser(context, user)
        return user
    }

    /** Stores [user] as the session's profile (id, profile JSON and wallet balance). */
    fun storeUser(context: Context, user: UserInfo) {
        val editor = getPreference(context).edit()
        // Falls back to _id when id is empty. If both are empty, the stored user id is left
        // unchanged while the profile is still overwritten.
        val id = user.id.ifEmpty { user._id }
        if (id.isNotEmpty()) editor.putString(KEY_USER_ID, id)
        editor.putString(KEY_USER_INFO, Gson().toJson(user))
        // A null balance leaves the earlier stored balance in place.
        user.accountBalance?.let { editor.putString(KEY_BALANCE, it.toString()) }
        // The batched puts are applied together and written asynchronously.
        editor.apply()
    }
}
