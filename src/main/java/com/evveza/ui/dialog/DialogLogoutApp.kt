/*
 * Shows one confirmation bottom sheet for two actions, logging out or exiting the app, with
 * logoutMode choosing both the texts and what confirm does. Texts are read through a context set
 * to the stored app language. The cancel button and the close icon only dismiss the sheet. Confirm
 * goes to handleLogoutOrExit, which dismisses the sheet and then either starts a login screen on a
 * fresh task or closes the task and ends the process.
 */
package com.evveza.ui.dialog

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import network.ApiClient
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogLogoutAppBinding
import enums.LogoutMode
import java.util.Locale
import kotlin.system.exitProcess
import utils.getValueAppLanguageSelected
import utils.getValueMPIN
import utils.setSafeOnClickListener

class DialogLogoutApp(
    private val logoutMode: LogoutMode = LogoutMode.FROM_EXIT_APP,

    listener: BidInfo? = null,

) : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogLogoutAppBinding

    private val callback: ApiClient = ApiClient()




    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogLogoutAppBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireActivity()
        // Locale.setDefault changes the default for the whole process, not only for this dialog.
        // The strings are read from the localized context built below, while the activity's own
        // resources keep their configuration.
        val locale = Locale.forLanguageTag(getValueAppLanguageSelected(context))
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        val localizedContext = context.createConfigurationContext(configuration)

        val title: String
        val message: String
        val cancelText: String
        val confirmText: String

        // Every mode other than FROM_LOG_OUT_APP, including the default FROM_EXIT_APP, gets the
        // exit texts. The cancel label is the same in both modes.
        if (logoutMode == LogoutMode.FROM_LOG_OUT_APP) {
            title = localizedContext.getString(R.string.logout_title)
            message = localizedContext.getString(R.string.logout_message)
            cancelText = localizedContext.getString(R.string.no_stay_in_the_app)
            confirmText = localizedContext.getString(R.string.yes_logout)
        } else {
            title = localizedContext.getString(R.string.exit_app_title)
            message = localizedContext.getString(R.string.exit_app_message)
            cancelText = localizedContext.getString(R.string.no_stay_in_the_app)
            confirmText = localizedContext.getString(R.string.yes_exit)
        }

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.btnCancel.text = cancelText
        binding.btnConfirm.text = confirmText

        binding.btnCancel.setSafeOnClickListener { dismissAllowingStateLoss() }
        binding.layoutHeader.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.btnConfirm.setSafeOnClickListener { handleLogoutOrExit(this@DialogLogoutApp) }

    }

    companion object {

        /**
         * Handle logging out or exiting the app.
         */

        private fun handleLogoutOrExit(app: DialogLogoutApp) {
            // With no host activity nothing happens. The activity is taken before dismissing, so
            // the steps below keep a reference to it.
            val activity = app.activity ?: return
            app.dismissAllowingStateLoss()

            if (app.logoutMode == LogoutMode.FROM_LOG_OUT_APP) {
                val intent: Intent =
                    if (getValueMPIN(activity)?.isNotEmpty() == true) {
                        Intent(activity, MPinLoginActivity::class.java)
                    } else {
                        Intent(activity, EnterMobileNumberActivity::class.java).apply {
                            putExtra("KEY_WHERE_FROM", 1) //FROM LOGOUT
                        }
                    }
                // NEW_TASK combined with CLEAR_TASK removes every activity in the existing task,
                // so Back cannot return to a signed-in screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                app.startActivity(intent)
                if (!activity.isFinishing) activity.finish()
            } else {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity. exitProcess(0) then ends the process, whether or not the activity
                // was already finishing.
                if (!activity.isFinishing) {
                    activity.finishAffinity() // Close the app
                }
                // Complete app exit
                exitProcess(0)
            }
        }


    }

}
