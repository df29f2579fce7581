/*
 * Holds one bid record whose fields Gson fills from the JSON keys named in each annotation, with
 * getBidId choosing between the "_id" and "id" values.
 */
package com.evveza.model.home.bottomMenu.myBids

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Fields absent from the JSON keep these defaults: amount 0, and bidDigit, bidStatus and createdAt
 * an empty string.
 */
data class Docs(
    @SerializedName("providerId")
    var providerId: String? = null,

    @SerializedName("providerGameId")
    var providerGameId: String? = null,

    @SerializedName("userId")
    var userId: String? = null,

    @SerializedName("amount")
    var amount: Int = 0,

    @SerializedName("bidDigit")
    var bidDigit: String = "",

    @SerializedName("gameSession")
    var gameSession: String? = null,

    @SerializedName("bidDate")
    var bidDate: String? = null,

    @SerializedName("providerType")
    var providerType: String? = null,

    @SerializedName("bidStatus")
    var bidStatus: String = "",

    @SerializedName("userName")
    var userName: String? = null,

    @SerializedName("providerName")
    var providerName: String? = null,

    @SerializedName("gameName")
    var gameName: String? = null,

    @SerializedName("gamePrice")
    var gamePrice: Float? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("createdAt")
    var createdAt: String = "",

    @SerializedName("updatedAt")
    var updatedAt: String? = null,

    @SerializedName("id")
    var id: String? = "",

    @SerializedName("_id")
    var priorityBidId: String? = "",

    @SerializedName("winAmount")
    var winAmount:Float? = null
) {
    /**
     * Never returns null: the "_id" value wins when non-empty, otherwise "id", otherwise an empty
     * string.
     */
    fun getBidId(): String {
        // Example: priorityBidId null and id "a1" gives "a1"; both null gives "".
        return if (TextUtils.isEmpty(priorityBidId ?: "")) id ?: "" else priorityBidId ?: ""
    }
}
