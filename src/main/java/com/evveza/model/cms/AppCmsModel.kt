/*
 * Groups CMS results: entries under "docs" and per-language how-to-play content under "content",
 * both empty lists by default.
 */
package com.evveza.model.cms

import com.google.gson.annotations.SerializedName

data class AppCmsModel(
    @SerializedName("docs")
    var docs: ArrayList<AppAllCMSDataModel> = ArrayList(),
    @SerializedName("content")
    var content: ArrayList<HowToPlayGameContent> = ArrayList()
)
