package k0

import android.content.Context
import android.content.SharedPreferences

/** The app's preferences file. */
fun Context.getPrefs(): SharedPreferences = ViewUtils.getPreferences(this)

/** The signed-in user's id ("" when none). */
fun getUserId(context: Context): String = ViewUtils.getUserId(context)

/** This device's id as the server knows it. */
fun getDeviceId(context: Context): String = ViewUtils.getDeviceId(context)

/** Sets up [activity]'s window (the keyboard resizes it); see helpers.ActivityUtils.setupWindow. */
fun setupWindow(activity: android.app.Activity) = helpers.ActivityUtils.setupWindow(activity)
