package com.evveza.model.home.bottomMenu.fund.withdraw

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys pin the JSON names, so renaming a property keeps its key.
 * Every field has a default, so Gson builds the model through its no-argument constructor and a key
 * that the answer omits keeps its default (termsAndConditions and welcomeBonus null, no chip amounts).
 */
data class WithdrawTermsAndConditionsModel(
    @SerializedName("termsAndConditions") var termsAndConditions: String? = null,
    @SerializedName("withdrawTimings") var withdrawTimings: String? = null,
    @SerializedName("minWithdraw") var minWithdraw: Int = 0,
    @SerializedName("maxWithdraw") var maxWithdraw: Int = 0,
    @SerializedName("minDeposit") var minDeposit: Int = 0,
    @SerializedName("maxDeposit") var maxDeposit: Int = 0,
    @SerializedName("todayWithdrawRequest") var todayWithdrawRequest: Boolean = false,
    @SerializedName("message") var message: String? = "",
    @SerializedName("welcomeBonus") var welcomeBonus: WelcomeBonusModel? = null,
    @SerializedName("chipAmounts") var chipAmounts: List<Int> = emptyList()
)
