/*
 * Carries a welcome bonus's Gson-mapped JSON fields: claim, regrant and enabled flags, amount,
 * close type and display texts.
 */
package com.evveza.model.home.bottomMenu.fund.withdraw

import com.google.gson.annotations.SerializedName

/**
 * buttonText and amount lack defaults, so Kotlin generates no no-argument constructor and direct
 * construction must supply both.
 */
data class WelcomeBonusModel(
    @SerializedName("isClaimed") var isClaimed: Boolean = false,
    @SerializedName("closeType") var closeType: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("message") var message: String = "",
    @SerializedName("note") var note: String = "",
    @SerializedName("buttonText") var buttonText: String,
    @SerializedName("amount") var amount: Int,
    @SerializedName("canRegrant") var canRegrant: Boolean = false,
    @SerializedName("isWelcomeBonusEnabled") var isWelcomeBonusEnabled: Boolean = false
)
