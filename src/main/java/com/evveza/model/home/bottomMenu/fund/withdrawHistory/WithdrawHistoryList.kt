/*
 * Holds one withdrawal history entry as Gson reads it from JSON, with each property bound to its
 * key by @SerializedName and the linked account nested as a BankAccount. The time of each stage
 * (raised, approved, processed, completed, declined, failed) is kept as an unparsed string.
 */
package com.evveza.model.home.bottomMenu.fund.withdrawHistory

import com.google.gson.annotations.SerializedName

/**
 * Unlike BankAccount this is a plain class, so equality is by reference. When a key is absent,
 * amount defaults to 0.0 and bankAccount to an empty BankAccount() rather than null, but an
 * explicit JSON null still leaves them null.
 */
class WithdrawHistoryList(

		@field:SerializedName("status")
		var status: String? = null,

		@field:SerializedName("type")
		var type: String? = null,

		@field:SerializedName("amount")
		var amount: Double? = 0.0,

		@field:SerializedName("paymentMediumId")
		var paymentMediumId: String? = null,

		@field:SerializedName("paymentMediumType")
		var paymentMediumType: String? = null,

		@field:SerializedName("createdBy")
		var createdBy: String? = null,

		@field:SerializedName("createdAt")
		var createdAt: String? = null,

		@field:SerializedName("updatedAt")
		var updatedAt: String? = null,

		@field:SerializedName("orderId")
		var orderId: String? = null,

		@field:SerializedName("bankAccount")
		var bankAccount: BankAccount? = BankAccount(),

		@field:SerializedName("raisedAt")
		var raisedAt: String? = null,

		@field:SerializedName("approvedAt")
		var approvedAt: String? = null,

		@field:SerializedName("processedAt")
		var processedAt: String? = null,

		@field:SerializedName("completedAt")
		var completedAt: String? = null,

		@field:SerializedName("declinedAt")
		var declinedAt: String? = null,

		@field:SerializedName("failedAt")
		var failedAt: String? = null
)
