package com.evveza.model.home.bottomMenu.fund.depositHistory

import com.google.gson.annotations.SerializedName

/** One deposit history entry as the server lists it. */
class DepositHistoryList(
    @field:SerializedName("amount")
    var amount: Double? = null,
    @field:SerializedName("createdAt")
    var createdAt: String? = null,
    @field:SerializedName("transactionId")
    var transactionId: String? = null,
    @field:SerializedName("transactionType")
    var transactionType: String? = null,
    @field:SerializedName("transactionFor")
    var transactionFor: String? = null,
    @field:SerializedName("transactionStatus")
    var transactionStatus: String? = null,
    @field:SerializedName("orderId")
    var orderId: String? = null
)
