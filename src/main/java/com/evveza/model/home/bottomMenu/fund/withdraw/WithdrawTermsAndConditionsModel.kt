package com.evveza.model.home.bottomMenu.fund.withdraw

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys pin the JSON names, so renaming a property keeps its key.
 * termsAndConditions and welcomeBonus have no default, so Gson leaves either null when absent.
 */
data class WithdrawTermsAndConditionsModel(
    @SerializedName("termsAndConditions") var termsAndConditions: String,
    @SerializedName("withdrawTimings") var withdrawTimings: String? = null,
    @SerializedName("minWithdraw") var minWithdraw: Int = 0,
    @SerializedName("maxWithdraw") var maxWithdraw: Int = 0,
    @SerializedName("minDeposit") var minDeposit: Int = 0,
    @SerializedName("maxDeposit") var maxDeposit: Int = 0,
    @SerializedName("todayWithdrawRequest") var todayWithdrawRequest: Boolean = false,
    @SerializedName("message") var message: String? = "",
    @SerializedName("welcomeBonus") var welcomeBonus: WelcomeBonusModel,
    @SerializedName("chipAmounts") var chipAmounts: List<Int> = emptyList()
)
