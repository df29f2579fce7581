package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

/** An uploaded document (KYC document or profile picture): its id, type and link. */
data class DocumentIds(
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("documentType")
    var documentType: String = "",
    @SerializedName("document")
    var document: String = "",
    /** Local file chosen for upload; not sent by the server. */
    @Transient
    var uri: String? = null
)
