/*
 * Gson maps the JSON keys paymentUrl, orderId and message onto three nullable strings, and a
 * missing key leaves its field null.
 */
package com.evveza.model.home.bottomMenu.welcomeBonus

import com.google.gson.annotations.SerializedName

class WelcomeBonusPgModel(
    @field:SerializedName("paymentUrl")
    var paymentUrl: String? = null,

    @field:SerializedName("orderId")
    var orderId: String? = null,

    @field:SerializedName("message")
    var message: String? = null,
)
