/*
 * Holds one biometric setting's display label, name and switch state, which is off by default.
 */
package com.evveza.model.home.sideMenu.setting

class SettingBiometriciModel(
    var displayName: String = "",
    var name: String = "",
    var isBiometricOn: Boolean = false
)
