/*
 * One CMS entry whose JSON keys match the property names as written; every property has a default,
 * with order starting at 1.
 */
package com.evveza.model.cms

class AppAllCMSDataModel(
    val _id: String = "",
    val content: String="",
    var displayText: String="",
    val contentType: String="",
    val createdAt: Boolean=false,
    val updatedAt: String="",
    val isDisabled: Boolean=false,
    val order: Int=1
)
