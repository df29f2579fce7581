/*
 * Balance reply from Gson with a numeric status and message text.
 */
package com.evveza.model.userBalance

import com.google.gson.annotations.SerializedName

/**
 * accountBalance is nullable but starts at 0.0.
 */
data class UserBalanceModel(
	@SerializedName("accountBalance")
	var accountBalance: Double?=0.0,
	@SerializedName("status")
	var status: Int = 0,
	@SerializedName("message")
	var message: String = ""
)
