/*
 * Holds a user's account record as exchanged in JSON, with Gson's SerializedName annotation tying
 * each Kotlin property to its JSON key. Nested lists and objects reuse other model types, such as
 * DeviceData, BankAccountsModel, UnifiedModel, DocumentIds, KYCInfoStatus, NotificationSettings,
 * and the profile's state, city and language models. Every property is a mutable var with a
 * default, so an instance can be created empty and filled field by field.
 */
package com.evveza.model.auth

import com.google.gson.annotations.SerializedName
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel

/**
 * Some Kotlin names differ from their JSON keys. bankAccounts fills bankAccountsArray and upiIds
 * fills unifiedArray. The keys cityId and stateId fill cityIdProfile and stateIdProfile, which
 * hold ChooseStateCityModel objects rather than plain strings, just as profilePicId holds a
 * DocumentIds object. The keys id and _id map to two separate properties, each defaulting to an
 * empty string. Lists default to empty rather than null, and moduleAccess nests lists of strings
 * inside a list. isRegistered is an Int that defaults to 1, and accountBalance is nullable yet
 * starts at 0.0.
 */
data class UserInfo(
    @SerializedName("deviceData")
    var deviceData:ArrayList<DeviceData> = arrayListOf(),
    @SerializedName("phoneNumber")
    var phoneNumber: String ?= null,
    @SerializedName("countryCode")
    var countryCode: String ?= null,
    @SerializedName("role")
    var role: String ?= null,
    @SerializedName("isRegistered")
    var isRegistered: Int = 1,
    @SerializedName("accountBalance")
    var accountBalance: Double ?= 0.0,
    @SerializedName("isBanned")
    var isBanned: Boolean?= null,
    @SerializedName("permissions")
    var permissions:ArrayList<String> = arrayListOf(),
    @SerializedName("userCounter")
    var userCounter: Int?= null,
    @SerializedName("profilePic")
    var profilePic: String?= null,
    @SerializedName("isOnline")
    var isOnline: Boolean?= null,
    @SerializedName("moduleAccess")
    var moduleAccess:ArrayList<ArrayList<String>> = arrayListOf(),
    @SerializedName("isEmployee")
    var isEmployee: Boolean?= null,
    @SerializedName("lastLoggedInTime")
    var lastLoggedInTime: String?= null,
    @SerializedName("registeredLocation")
    var registeredLocation: String?= null,
    @SerializedName("registeredAt")
    var registeredAt: String?= null,
    @SerializedName("bankAccounts")
    var bankAccountsArray: ArrayList<BankAccountsModel> = arrayListOf(),
    @SerializedName("upiIds")
    var unifiedArray: ArrayList<UnifiedModel> = arrayListOf(),
    @SerializedName("excludedMarketList")
    var excludedMarketList: ArrayList<String> = arrayListOf(),
    @SerializedName("fcmTokens")
    var fcmTokens: ArrayList<FCMTokens> = arrayListOf(),
    @SerializedName("createdAt")
    var createdAt: String?= null,
    @SerializedName("updatedAt")
    var updatedAt: String?= null,
    @SerializedName("verifiedLocation")
    var verifiedLocation: String?= null,
    @SerializedName("userName")
    var userName: String?= null,
    @SerializedName("chatPanelUserId")
    var chatPanelUserId: String = "",
    @SerializedName("id")
    var id:  String = "",
    @SerializedName("_id")
    var _id:  String = "",
    @SerializedName("cityId")
    var cityIdProfile : ChooseStateCityModel?  = null,
    @SerializedName("stateId")
    var stateIdProfile : ChooseStateCityModel?  = null,
    @SerializedName("documentIds")
    var documentIds : ArrayList<DocumentIds> = arrayListOf(),
    @SerializedName("languagesKnown")
    var languagesKnown : ArrayList<ChooseLanguageModel> = arrayListOf(),
    @SerializedName("profilePicId")
    var profilePicId : DocumentIds?  = null,
    @SerializedName("firstName")
    var firstName : String = "",
    @SerializedName("lastName")
    var lastName : String = "",
    @SerializedName("pinCode")
    var pinCode : String = "",
    @SerializedName("kycInfoStatus")
    var kycInfoStatus: KYCInfoStatus? = null,
    @SerializedName("uniqueUserId")
    var uniqueUserId : String? = "",
    @SerializedName("isBiometricFingerprintEnabled")
    var isBiometricFingerprintEnabled : Boolean= false,
    @SerializedName("notificationSettings")
    var notificationSettings : NotificationSettings? = null,
    @SerializedName("isKycEnabled")
    var isKycEnabled : Boolean= false,
    @SerializedName("isSpecialUserPermission")
    var isSpecialUserPermission : Boolean= false,
    @SerializedName("isAllBankShow")
    var isAllBankShow : Boolean= false
)
