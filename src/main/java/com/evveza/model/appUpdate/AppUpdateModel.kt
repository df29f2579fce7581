/*
 * Gson-mapped description of an available app update, with each field read from the JSON key named
 * in its SerializedName.
 */
package com.evveza.model.appUpdate

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor. Keys missing from the
 * JSON keep these defaults, for example versionCode stays empty and spiderApplicationFetch stays
 * true.
 */
data class AppUpdateModel(
    @SerializedName("versionCode")
    var versionCode: String? = "",
    @SerializedName("versionName")
    var versionName: String? = "",
    @SerializedName("appLink")
    var appLink: String? = null,
    @SerializedName("updateMessage")
    var updateMessage: String? = null,
    @SerializedName("createdAt")
    var createdAt: String? = null,
    @SerializedName("updateType")
    var updateType: String? = null,
    @SerializedName("updatedAt")
    var updatedAt: String? = null,
    @SerializedName("appDomainLink")
    var appDomainLink: String? = null,
    @SerializedName("spiderApplicationFetch")
    var spiderApplicationFetch: Boolean = true

)
