/*
 * Gson-mapped wrapper holding only a nullable status string, which stays null when the JSON omits
 * it.
 */
package com.evveza.model.home.bottomMenu

import com.google.gson.annotations.SerializedName

class FundRequestIdModel(
    @SerializedName("status")
    var status: String? = null,
)
