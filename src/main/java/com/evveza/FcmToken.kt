/*
 * Application extension that only writes a log line. It fetches nothing, stores nothing and
 * returns nothing.
 */
package com.evveza

import rg.Logger

/**
 * Would fetch the Firebase messaging token and store it (ViewUtils.saveFcmToken). Firebase is not part of this
 * build, so no token is made and the stored one stays unset.
 */
internal fun Sara777Application.initFCMTokenGenerate() {
    Logger.log(tag, "Firebase messaging is not available: no FCM token")
}
