/*
 * Holds a payment reply parsed by Gson: an optional status, a message, and a payload of type T
 * under the "response" key.
 */
package com.evveza.model.base.payment

import com.google.gson.annotations.SerializedName

data class ResponsePaymentWrapper<T>(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("response")
    var response: T,
    @SerializedName("message")
    var message: String? = ""
)
