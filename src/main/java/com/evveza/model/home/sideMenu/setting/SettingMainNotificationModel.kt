/*
 * Holds one notification setting's name, type string and switch state, which is off by default.
 */
package com.evveza.model.home.sideMenu.setting

class SettingMainNotificationModel(
    var name: String = "",
    var notificationType: String = "",
    var isNotificationOn: Boolean = false
)
