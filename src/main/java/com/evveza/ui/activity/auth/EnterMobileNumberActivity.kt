/*
 * Collects the user's mobile number and sends it to the server for checking. onCreate reads
 * whereFrom, wires the header, input and send button, and then either shows a permission dialog or
 * starts the phone hint flow. The permission result with request code 2 leads to one of three
 * steps: granted starts the hint flow; denied asks again when a rationale is due; otherwise the
 * app settings screen opens. checkMobileNumber builds the request from the countryCode,
 * phoneNumber and whereFrom fields, so these must be set before it is called. The three result
 * launchers are fields because the Activity Result API requires them to be registered before the
 * activity starts.
 */
package com.evveza.ui.activity.auth

import listeners.AmountTextWatcher
import listeners.PaginationCallback
import permissions.AppPermissionType as PermissionType
import country.CountryCodes
import country.CountryData
import jc.CricketMatchChecker
import permissions.PermissionCallback
import permission.PermissionDialogs
import network.ApiClient
import databinding.EnterMobileNumberBinding
import navigation.BackPressCallback
import k0.ViewUtils
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.alert.auth.DialogAlreadyRegistered
import com.evveza.ui.dialog.alert.loginOther.DialogLoginOtherDevice
import com.evveza.ui.dialog.permission.DialogAppPermission
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as StartIntentSenderContract
import ni.CoroutineScopes
import org.json.JSONObject
import handlers.CheckMobileNumberCallback
import handlers.PhoneHintTask
import handlers.EnterMobileClickListener
import handlers.EnterMobileResultCallback

class EnterMobileNumberActivity : BaseActivity() {
    /**
     * Inflated in onCreate; touching it earlier throws because it is lateinit.
     */
    lateinit var binding : EnterMobileNumberBinding
    val countryCodeHelper = CountryData
    var countryCode : Int = DEFAULT_ZERO
    var alreadyRegisteredDialog : DialogAlreadyRegistered? = null
    var loginOtherDeviceDialog : DialogLoginOtherDevice? = null
    /**
     * Checks and requests the permission with code 2, the same code handled in
     * onRequestPermissionsResult.
     */
    val permissionHelper = CricketMatchChecker()
    /**
     * Dismissed when permission 2 is granted; the safe call does nothing while it is null.
     */
    var permissionDialog : BottomSheetDialogFragment? = null
    /**
     * Defaults to 1 when the intent has no KEY_WHERE_FROM extra. It controls the back button's
     * visibility and is forwarded to the server and to VerificationOtpActivity.
     */
    var whereFrom : Int = 1
    var phoneNumber : String = ""
    val logTag = "tagEnterMobileNumber"
    val apiService = ApiClient()
    // Launcher for the phone number hint picker
    val hintLauncher = registerForActivityResult(
        StartIntentSenderContract(),
        EnterMobileResultCallback(this, 0)
    )

    /**
     * Shares EnterMobileResultCallback with the hint launcher; selector 1 tells the results apart.
     */
    val credentialLauncher = registerForActivityResult(
        StartIntentSenderContract(),
        EnterMobileResultCallback(this, 1)
    )
    /**
     * Receives the return from the app settings screen opened after a permission denial with no
     * rationale.
     */
    val settingsLauncher = registerForActivityResult(StartActivityContract(), EnterMobileResultCallback(this, 2))



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnterMobileNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // GetIntent
        if (intent.hasExtra("KEY_WHERE_FROM")) {
            whereFrom = intent.getIntExtra("KEY_WHERE_FROM", 1)
        }

        // Defining OnBackPressed
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 6))


        // Defining HeaderContent
        binding.header.backButton.setOnClickListener(EnterMobileClickListener(this, DEFAULT_ZERO))
        // The back button shows only for whereFrom 1 or 2; any other value, such as 3, hides it.
        binding.header.backButton.visibility =
            if (whereFrom == 2 || whereFrom == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Defining DataInputContent
        binding.mobileNumberInput.addTextChangedListener(AmountTextWatcher(this, 19))

        // Defining ButtonContent
        binding.sendOtpButton.root.text = getString(R.string.btn_send_otp)
        binding.sendOtpButton.root.setOnClickListener(EnterMobileClickListener(this,1))

        // Method - Render OnCreate based on the requirements
        if (!permissionHelper.hasPermission(this, 2)) {
            // The dialog is kept in PermissionDialogs.dialog, not in permissionDialog.
            val dialog = DialogAppPermission(
                PermissionType.PERMISSION_NOTIFICATION,
                PermissionCallback(0, PaginationCallback(this,29))
            )
            PermissionDialogs.dialog = dialog
            dialog.show(supportFragmentManager, "tagAppPermission")
        } else {
            startPhoneHintFlow()
        }
    }
    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * whereFrom is passed as an Int extra here.
         */
        fun openVerificationOtp(activity: EnterMobileNumberActivity) {
            activity.startActivity(Intent(activity, VerificationOtpActivity::class.java)
                .putExtra("countryCode",activity.countryCode)
                .putExtra("phoneNumber",activity.phoneNumber)
                .putExtra("KEY_WHERE_FROM",activity.whereFrom)
            )
        }
    }

    /**
     * countryCode is mapped through CountryCodes.codeFor before sending, and whereFrom is sent as
     * text; for example, whereFrom 2 becomes "2". The result is handled by
     * CheckMobileNumberCallback.
     */
    fun checkMobileNumber() {
        val inputObject = JSONObject()
        inputObject.put("countryCode",CountryCodes.codeFor(countryCode))
        inputObject.put("phoneNumber",phoneNumber)
        inputObject.put("deviceId", ViewUtils.getDeviceId(this))
        inputObject.put("whereFrom",whereFrom.toString())
        ApiClient.request(
            apiService, this, "auth/check-mobile-number", inputObject, CheckMobileNumberCallback(this)
        )
    }

    // Shows the phone number hint picker
    fun showHintPicker() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()

        val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
        try {
            hintLauncher.launch(
                IntentSenderRequest.Builder(intent.intentSender).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Only request code 2 is handled; results for any other code are ignored after the super call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            2 -> {
                // An empty results array, as when the request is cancelled, counts as denied. For
                // example, [GRANTED, DENIED] also gives false, because every entry must be
                // granted.
                val isGranted = grantResults.isNotEmpty() &&
                        grantResults.all { it == PackageManager.PERMISSION_GRANTED }

                if (isGranted) {
                    permissionDialog?.dismiss()
                    startPhoneHintFlow()
                }else{
                    // Asks again only while the system still allows a rationale; otherwise the
                    // user has to grant the permission from the settings screen.
                    if(permissionHelper.shouldShowRationale(this,2)){
                        permissionHelper.requestPermission(this,2)
                    } else {
                        settingsLauncher.launch(CricketMatchChecker.settingsIntent(this))
                    }
                }
            }
        }
    }

    /**
     * A Play services result other than SUCCESS calls showHintPicker. SUCCESS runs PhoneHintTask
     * in the lifecycle scope instead.
     */
    fun startPhoneHintFlow() {
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS
        ) {
            showHintPicker()
        } else {
            ViewUtils.launch(CoroutineScopes.lifecycleScopeOf(this), null, null, PhoneHintTask(this, null),3)
        }
    }
}
