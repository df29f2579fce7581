/*
 * Screen that asks for a permission before the user can reach the dashboard. onCreate hides the
 * toolbar settings button, shows the logo, labels the bottom button and wires it and back press to
 * listener objects. The outcome of the system permission dialog arrives in
 * onRequestPermissionsResult, which hands it to permissionHelper with two outcomes. If the
 * permission is granted, it opens DashboardActivity and finishAffinity closes this task's
 * activities, so back does not return here. If it is denied permanently, it opens this app's page
 * in system settings.
 */
package com.evveza.ui.activity.other

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.evveza.R
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.base.BaseActivity
import jc.CricketMatchChecker
import databinding.ActivityPermissionsAppBinding
import ud.BackPressCallback
import vd.PermissionClickListener

class PermissionsAppActivity : BaseActivity() {

    private lateinit var binding: ActivityPermissionsAppBinding
    private val permissionHelper = CricketMatchChecker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionsAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.buttonSetting.visibility = View.GONE
        binding.toolbar.imageViewHeader.setImageResource(R.drawable.ic_sara_logo_with_white_text)

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 4))

        // The listener is attached even though the button is hidden above, so it can only fire if
        // the button is made visible again.
        binding.toolbar.buttonSetting.setOnClickListener(PermissionClickListener(this, 0))
        binding.buttonBottom.buttonNext.text = getString(R.string.allow_permission)
        binding.buttonBottom.buttonNext.setOnClickListener(PermissionClickListener(this, 1))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // requestCode and grantResults are passed on unchanged; the helper picks the branch, and
        // this activity only supplies the two outcome lambdas.
        permissionHelper.handleRequestPermissionsResult(
            activity = this,
            requestCode = requestCode,
            grantResults = grantResults,
            onGranted = {
                startActivity(Intent(this, DashboardActivity::class.java))
                finishAffinity()
            },
            onPermanentlyDenied = {
                try {
                    // Skips opening settings when the activity is already closing, so nothing is
                    // launched from a finishing screen.
                    if (!isFinishing) {
                        // ACTION_APPLICATION_DETAILS_SETTINGS opens the app info page, where the
                        // user can grant the permission by hand.
                        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // That settings action expects a "package" scheme Uri holding this
                            // app's packageName, with no fragment.
                            data = Uri.fromParts(
                                "package",
                                packageName,
                                null
                            )
                        })
                    }
                } catch (e: Exception) {
                    // If startActivity throws, for example when no activity can handle the intent,
                    // the stack trace is printed and the user stays on this screen.
                    e.printStackTrace()
                }
            })
    }

}
