/*
 * Holds one bank account as Gson reads it from JSON, with each property bound to its key by
 * @SerializedName and the key _id read into Id. Every property is a nullable var that defaults to
 * null, so any key missing from the payload stays null.
 */
package com.evveza.model.home.bottomMenu.fund.withdrawHistory

import com.google.gson.annotations.SerializedName

/**
 * As a data class, two instances are equal and hash alike when all sixteen properties match, so
 * any two empty BankAccount() objects are equal.
 */
data class BankAccount(
	@field:SerializedName("bankName")
	var bankName: String? = null,

	@field:SerializedName("branchName")
	var branchName: String? = null,

	@field:SerializedName("accountNumber")
	var accountNumber: String? = null,

	@field:SerializedName("ifscCode")
	var ifscCode: String? = null,

	@field:SerializedName("accountHolderName")
	var accountHolderName: String? = null,

	@field:SerializedName("bankState")
	var bankState: String? = null,

	@field:SerializedName("bankCity")
	var bankCity: String? = null,

	@field:SerializedName("isDefault")
	var isDefault: Boolean? = null,

	@field:SerializedName("isBlocked")
	var isBlocked: Boolean? = null,

	@field:SerializedName("isVerified")
	var isVerified: Boolean? = null,

	@field:SerializedName("verificationStatus")
	var verificationStatus: String? = null,

	@field:SerializedName("pennyDropVerificationId")
	var pennyDropVerificationId: String? = null,

	@field:SerializedName("verifiedAt")
	var verifiedAt: String? = null,

	@field:SerializedName("_id")
	var Id: String? = null,

	@field:SerializedName("createdAt")
	var createdAt: String? = null,

	@field:SerializedName("order")
	var order: Int? = null
)
