package com.evveza.ui.base

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.content.edit
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.ui.dialog.alert.DialogAlertAccountBlocked
import com.evveza.ui.dialog.alert.DialogAlertUnAuthorizations
import com.evveza.ui.dialog.alert.DialogAppUnderMaintains
import com.evveza.ui.dialog.support.DialogChatChooseMediaView
import listeners.ChooseMediaListener
import listeners.PopUpCallback
import listeners.SocketEventListener
import rg.Logger
import media.ChooseMediaSource
import org.json.JSONObject
import pc.SocketManager
import utils.getPreference
import utils.getValue
import utils.getValueAppLanguageSelected
import utils.getValueDarkMode
import utils.getValueDeviceId
import utils.getValueMobileNumber
import utils.getValue_partyLandingPageData
import utils.isVerified
import utils.putValue
import utils.putValueDarkMode
import utils.putValueMobileNumber
import utils.putValue_partyLandingPageData

open class BasePopUsActivity : BaseNavigationActivity() {

    private lateinit var activityPopUs: BasePopUsActivity
    private var unAuthorizedDialog: DialogAlertUnAuthorizations? = null
    var accountBlockedDialog: DialogAlertAccountBlocked? = null
    var underMaintainsDialog: DialogAppUnderMaintains? = null
    var isUnderMaintainsShowing = false

    // Chat inner view dialog
    var chooseMediaDialog: DialogChatChooseMediaView? = null

    private val logTag = "tagBasePopUsActivity"

    // Socket listeners registered by this instance, removed again in onDestroy.
    private val socketListeners = HashMap<String, SocketEventListener>()

    /**
     * Opens the media choice dialog in the chat.
     */
    fun showChooseMediaDialog(whereFrom: ChooseMediaSource, callback: BidInfo) {
        chooseMediaDialog = DialogChatChooseMediaView(whereFrom, ChooseMediaListener(callback, this as BaseActivity))
        if (!supportFragmentManager.isStateSaved) {
            chooseMediaDialog?.show(supportFragmentManager, "tagChooseCity")
        } else {
            Logger.d(logTag, "isStateSaved true, skipping dialog show in chooseMediaChatOptions")
        }
    }


    /** Ends the session (a forced logout): every stored value goes but those kept below. */
    fun endSession() {
        // These values are read before the preferences are cleared, since clearing wipes them and
        // they must survive a forced logout.
        val tempMobileNumber=getValueMobileNumber(this)
        val tempDeviceId=getValueDeviceId(this)
        val tempVersionCode=getValue(this, "versionCode")
        val tempVersionName=getValue(this, "versionName")
        val tempOSVersion=getValue(this, "androidOSVersion")
        val tempPlatForm=getValue(this, "app_platform")
        val tempLanguage=getValueAppLanguageSelected(this)
        val tempPartyLandingPageData=getValue_partyLandingPageData(this)
        val tempDarkMode=getValueDarkMode(this)

        //reset shared data
        val sharedPreferences: SharedPreferences = getPreference(this)
        // Clears every stored key, including session and verification data; only the values
        // captured above are written back afterwards.
        sharedPreferences.edit().clear().apply()

        //Store Session data
        putValueMobileNumber(this, tempMobileNumber.toString())
        // The device id is written straight under "device_id" rather than through a setter, so
        // that key name must match what getValueDeviceId reads.
        getPreference(this).edit { putString("device_id", tempDeviceId.toString()) }
        putValue(this,"versionCode", tempVersionCode.toString())
        putValue(this,"versionName", tempVersionName.toString())
        putValue(this,"androidOSVersion",tempOSVersion.toString())
        putValue(this,"app_platform",tempPlatForm.toString())

        // The language is restored so the next screen keeps the user's chosen locale after the
        // session is wiped.
        getPreference(this).edit {putString("app_language_selected", tempLanguage) }
        putValue_partyLandingPageData(this,tempPartyLandingPageData.toString())
        putValueDarkMode(this, tempDarkMode)
    }

    /**
     * Display a user-unauthorized alert dialog and log out.
     */
    fun unauthorizedAlertManage(alertMessage: String = "") {
        Logger.d(logTag, "unauthorizedAlertManage")
        endSession()

        // Callback code 2 routes the dismissal to the unauthorized handling in PopUpCallback;
        // codes 0 and 1 belong to the blocked and maintenance dialogs.
        unAuthorizedDialog = DialogAlertUnAuthorizations(
            "",
            alertMessage,
            "", PopUpCallback(this, 2)
        )
        // Show dialog only if state is not saved
        if (!supportFragmentManager.isStateSaved) {
            if (!isFinishing && !isDestroyed) { // Avoid showing if activity is destroyed
                unAuthorizedDialog?.show(supportFragmentManager, "tagUnAuthorizations")
            }
        } else {
            Logger.d(logTag, "isStateSaved true, skipping dialog show in unauthorizedAlertManage")
        }
    }

    /**
     * Logs a socket-related message under the socket manager tag, prefixed with this screen's tag.
     *
     * @param event A string representing the event identifier to log.
     */
    fun logSocketMessage(event: String) {
        Logger.d("tagSocketManager", "$logTag $event")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Held so the dialog methods can check finishing and destroyed state of this instance from
        // socket callbacks.
        activityPopUs = this
        Logger.d(logTag, logTag)
        // Socket listeners are only registered for a verified user; an unverified session gets no
        // ban, maintenance or disconnect events.
        if (isVerified(this)) {
            SocketManager.event("user_banned", SocketEventListener(this, 0).also { socketListeners["user_banned"] = it })

            SocketManager.event("under_maintenance", SocketEventListener(this, 1).also { socketListeners["under_maintenance"] = it })
            Logger.d("tagSocketManager", "event Off::- " + "userDisconnect")
            // Any earlier "userDisconnect" handler is removed first so that each new activity does
            // not stack another listener on the shared socket.
            SocketManager.socket?.off("userDisconnect")
            SocketManager.event("userDisconnect", SocketEventListener(this, 2).also { socketListeners["userDisconnect"] = it })
        }
    }

    override fun onDestroy() {
        socketListeners.forEach { (event, listener) -> SocketManager.off(event, listener) }
        socketListeners.clear()
        super.onDestroy()
    }





    /**
     * Show account-blocked dialog
     */
    fun showAccountBlockedDialog(jsonObject: JSONObject?) {
        Logger.d(logTag, "accountBlockedManagement")

        if (!activityPopUs.isFinishing && !activityPopUs.isDestroyed) {
            val fragment = accountBlockedDialog
            // Returns early if a blocked dialog is already attached, so repeated "user_banned"
            // events show only one.
            if (fragment != null && (fragment.isAdded || fragment.isVisible)) {
                return
            }

            accountBlockedDialog = DialogAlertAccountBlocked(
                jsonObject ?: JSONObject(), PopUpCallback(this, 0)
            )

            // When state is saved the dialog is created but never shown and the method returns; a
            // later event can try again.
            if (supportFragmentManager.isStateSaved) {
                Logger.d(logTag, "isStateSaved true, dialog state lost, using commitAllowingStateLoss accountBlockedManagement")
                return
            } else {
                accountBlockedDialog?.show(supportFragmentManager, "tagAccountBlock")
            }
        }
    }


    /**
     * Manages the display of the "App Under Maintenance" dialog.
     *
     */
    fun showUnderMaintainsDialog(jsonObject: JSONObject?) {

        Logger.d(logTag, "appUnderMaintainsManagement")

        if (!activityPopUs.isFinishing && !activityPopUs.isDestroyed) {

            // This flag is set just before showing and is never cleared in this class, so after
            // one show later calls return here.
            if (isUnderMaintainsShowing) {
                Logger.d(logTag, "Dialog is already displayed, skipping UnderMaintains...")
                return // Prevent showing duplicate dialogs
            }

            val fragment = underMaintainsDialog
            if (fragment != null && (fragment.isAdded || fragment.isVisible)) {
                return
            }

            underMaintainsDialog = DialogAppUnderMaintains(
                jsonObject,
                PopUpCallback(this, 1)
            )

            // Returns before the flag is set, so a skipped show does not block a later attempt.
            if (supportFragmentManager.isStateSaved) {
                Logger.d(logTag, "isStateSaved true, dialog state lost, using commitAllowingStateLoss appUnderMaintainsManagement")
                return
            }

            // Set flag to indicate that dialog is showing
            isUnderMaintainsShowing = true
            underMaintainsDialog?.show(supportFragmentManager, "tagUnderMaintains")
        }
    }


    /**
     * Safely dismisses a bottom sheet dialog fragment, allowing state loss,
     * only while it is added and the activity is neither finishing nor destroyed.
     */


    fun BottomSheetDialogFragment?.dismissDialogSafe() {
        try {
            // Check if fragment is not null, is added to the activity, and activity is not finishing or destroyed
            if (this != null && this.isAdded && !isFinishing && !isDestroyed) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Log the error for debugging purposes
            Logger.d(logTag, "dismissDialogSafe Error: ${e.message}")
        }
    }

}
