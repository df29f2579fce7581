/*
 * Maps one passbook entry from JSON through Gson, with serialized names equal to the property
 * names. It carries beforeAmount, afterAmount and amount as nullable doubles, keeps the
 * transaction labels and timestamps as plain strings, and nests a FundRequestIdModel read from the
 * fundRequestId object.
 */
package com.evveza.model.home.bottomMenu

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin emits a no-arg constructor. Missing amounts therefore
 * read as 0.0 and a missing description as empty text, while an explicit JSON null can still set
 * the nullable amounts to null.
 */
data class PassbookHistory(
    @SerializedName("userId")
    var userId: String? = null,

    @SerializedName("bidId")
    var bidId: String? = null,

    @SerializedName("bidDate")
    var bidDate: String? = null,

    @SerializedName("description")
    var description: String = "",

    @SerializedName("beforeAmount")
    var beforeAmount: Double? = 0.0,

    @SerializedName("afterAmount")
    var afterAmount: Double? = 0.0,

    @SerializedName("amount")
    var amount: Double? = 0.0,

    @SerializedName("transactionType")
    var transactionType: String? = null,

    @SerializedName("transactionStatus")
    var transactionStatus: String? = null,

    @SerializedName("transactionFor")
    var transactionFor: String? = null,

    @SerializedName("createdBy")
    var createdBy: String? = null,

    @SerializedName("createdAt")
    var createdAt: String? = null,

    @SerializedName("updatedAt")
    var updatedAt: String? = null,

    @SerializedName("id")
    var id: String? = null,


    @SerializedName("fundRequestId")
    var fundRequestId: FundRequestIdModel? = null
)
