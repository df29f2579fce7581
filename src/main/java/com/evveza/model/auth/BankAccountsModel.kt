package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

/** One bank account of the user (UserInfo.bankAccountsArray). */
data class BankAccountsModel(
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("accountHolderName")
    var accountHolderName: String = "",
    @SerializedName("accountNumber")
    var accountNumber: String = "",
    @SerializedName("bankName")
    var bankName: String = "",
    @SerializedName("branchName")
    var branchName: String = "",
    @SerializedName("ifscCode")
    var ifscCode: String = "",
    @SerializedName("isDefault")
    var isDefault: Boolean = false,
    @SerializedName("isBlocked")
    var isBlocked: Boolean = false,
    @SerializedName("createdAt")
    var createdAt: String = ""
)
