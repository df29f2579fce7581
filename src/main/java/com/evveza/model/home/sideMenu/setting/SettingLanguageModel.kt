/*
 * Pairs an app language with its code and a selected flag, which is false by default.
 */
package com.evveza.model.home.sideMenu.setting

import languages.AppLanguageType

class SettingLanguageModel(
    var appLanguagesType: AppLanguageType,
    var languageCode :String = "",
    var isLanguageSelect : Boolean = false,
)
