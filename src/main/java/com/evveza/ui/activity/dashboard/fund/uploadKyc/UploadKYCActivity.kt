/*
 * Lets the user pick a KYC document type, choose and optionally crop a file, accept the terms, and
 * upload the file as a multipart request. onCreate fills the type spinner. It routes each button,
 * the back press and the agreement box to numbered ClickListener and callback objects that call
 * back into this activity. Media picking is gated on a permission check, and a denial is handled
 * in onRequestPermissionsResult. Cropping and the settings screen return through the four
 * launchers. The agreement state lives in checkAgreeHelper and is mirrored into isAgreed, which
 * alone decides whether submit is enabled.
 */
package com.evveza.ui.activity.dashboard.fund.uploadKyc

import a7.DateRangeListener
import ad.BackPressCallback
import ad.PaginationCallback
import ad.ProgressCallback
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import listeners.DropDownSelectedListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rx2androidnetworking.Rx2AndroidNetworking
import com.evveza.R
import com.evveza.model.auth.DocumentIds
import com.evveza.model.home.sideMenu.profile.DropDownsMenuModel
import com.evveza.ui.activity.other.ImageCroppingActivity
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.profile.DialogChooseMediaView
import com.evveza.ui.dialog.upload.UploadProgressDialog
import ed.ActivityResultHandler
import ed.ClickListener
import ed.MediaSourceCallback
import ed.UploadResultCallback
import f.GetContentContract
import f.StartActivityContract
import jc.CricketMatchChecker
import jc.PermissionUtils
import lb.FeatureFlagLoader
import oc.ApiType
import apiconfig.UrlConfig
import oc.UrlHeaders
import databinding.ActivityUploadKycBinding
import network.ApiClient
import rg.log
import com.androidnetworking.common.Priority
import ld.UploadProgressListener
import adapters.DropDownAdapter
import media.ChooseMediaSource
import xa.DocumentType
import zb.CheckAgreeHelper
import java.io.File

// <editor-fold desc="Class Variables  ">
public class UploadKYCActivity : BaseActivity() {
    lateinit var binding: ActivityUploadKycBinding
    var mediaChooseDialog: DialogChooseMediaView? = null
    var selectedUri: Uri? = null
    var documentIds: DocumentIds? = null
    var bottomSheet: BottomSheetDialogFragment? = null
    /**
     * Filled in onCreate with DOCUMENT_ADH_CARD and then DOCUMENT_PAN_CARD, so spinner position 0
     * matches the default documentType below.
     */
    val dropDownItems = ArrayList<DropDownsMenuModel>()
    var filePath = ""
    var documentType: DocumentType = DocumentType.DOCUMENT_ADH_CARD
    var documentName = ""
    var documentNumber = ""
    var documentPath = ""
    var pageNumber: Int = 1
    val requestHelper = ApiClient()
    val permissionHelper = CricketMatchChecker()
    var uploadList = ArrayList<Any>()
    val checkAgreeHelper = CheckAgreeHelper()
    /**
     * Starts true, but toggleAgreement overwrites it from checkAgreeHelper.isChecked during
     * onCreate, so this initial value never reaches the submit button.
     */
    var isAgreed: Boolean = true
    val agreeHelper = FeatureFlagLoader()
    val progressDialog = UploadProgressDialog()
    // </editor-fold>
    // <editor-fold desc="OnCreateView">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadKycBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val context = currentActivity()

        /** Tool Bar */
        binding.toolbar.root.visibility = View.GONE
        // Bound to this activity's lifecycle, so the back callback is removed automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 16))
        binding.toolbar.backButton.setOnClickListener(ClickListener(this, 0))
        binding.toolbar.titleView.text = getString(R.string.upload_kyc)

        /** Other */
        checkAgreeHelper.bindingSp = binding.incCheckAgree
        binding.incCheckAgree.title.setText(context.getString(R.string.upload_document_t_n))
        binding.incCheckAgree.clickArea.setOnClickListener(ClickListener(this, 5))
        // Runs once at startup and inverts whatever checkAgreeHelper.isChecked holds, so if it
        // starts false the box appears ticked and submit is enabled.
        toggleAgreement()

        updateSubmitButton()
        uploadList = ArrayList()
        dropDownItems.add(DropDownsMenuModel(DocumentType.DOCUMENT_ADH_CARD))
        dropDownItems.add(DropDownsMenuModel(DocumentType.DOCUMENT_PAN_CARD))
        binding.documentSpinner.adapter = DropDownAdapter(
            currentActivity(),
            dropDownItems,
        )
        binding.documentSpinner.onItemSelectedListener = DropDownSelectedListener(this, 3)
        binding.chooseFileButton.setOnClickListener(ClickListener(this, 1))
        binding.cropButton.setOnClickListener(ClickListener(this, 2))
        binding.submitButton.setOnClickListener(ClickListener(this, 3))
        binding.removeButton.setOnClickListener(ClickListener(this, 4))
    }
    // </editor-fold>
    // <editor-fold desc="OnPermissionResult">
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        "permissions".log("onRequestPermissionsResult")
        when (requestCode) {
            // An empty grantResults, as when the request is cancelled, falls to the denial branch,
            // as does any single denied permission.
            1 -> if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                bottomSheet?.dismiss()
            } else { // User denied permissions
                // On denial, the helper's rationale check chooses between its own settings prompt
                // and opening the app settings screen, whose return is handled by the
                // permissionLauncher callback.
                if (permissionHelper.shouldShowRationale(this, 1)) {
                    permissionHelper.openSettings(currentActivity(), 1)
                } else {
                    permissionLauncher.launch(CricketMatchChecker.appSettingsIntent(this))
                }
            }
        }
    }
    // </editor-fold>
    // <editor-fold desc="ActivityResulters">
    val chooseFileLauncher = registerForActivityResult(StartActivityContract(), ActivityResultHandler(this, 0),)
    val cropLauncher = registerForActivityResult(GetContentContract(), ActivityResultHandler(this, 1),)
    val cropResultLauncher = registerForActivityResult(StartActivityContract(), ActivityResultHandler(this, 2),)
    val permissionLauncher = registerForActivityResult(StartActivityContract(), ActivityResultHandler(this, 3))

    // </editor-fold>
    // <editor-fold desc="Custom Methods">
    fun toggleAgreement() {
        // Reads the old value first because the icon and the new isAgreed both follow from the
        // flipped state: false becomes true with the selected icon, and true becomes false with
        // the default icon.
        val initial = checkAgreeHelper.isChecked
        checkAgreeHelper.isChecked = !initial
        if (!initial) {
            checkAgreeHelper.bindingSp.checkIcon.setImageResource(
                R.drawable.ic_check_box_select,
            )
        } else {
            checkAgreeHelper.bindingSp.checkIcon.setImageResource(R.drawable.ic_check_box_default)
        }
        isAgreed = checkAgreeHelper.isChecked
        // Keeps the submit button in step with the new agreement state.
        updateSubmitButton()
    }

    fun openImageCropper() {
        // The cropper gets the current filePath and KEY_WHERE_FROM set to 2, and its result comes
        // back through cropResultLauncher.
        cropResultLauncher.launch(
            Intent(
                currentActivity(), ImageCroppingActivity::class.java,
            ).putExtra(
                "KEY_FILE_PATH_SELECTED",
                filePath,
            ).putExtra(
                "KEY_WHERE_FROM",
                2,
            ),
        )
    }

    fun pickDocument() {
        // Without the permission no dialog is shown here; the request is handed to PermissionUtils
        // with a callback into this activity.
        if (permissionHelper.hasPermission(currentActivity(), 1)) {
            mediaChooseDialog = DialogChooseMediaView(
                ChooseMediaSource.FROM_DOCUMENT,
                MediaSourceCallback(this, 0),
            )
            mediaChooseDialog?.show(supportFragmentManager, "tagChooseCity")
        } else {
            PermissionUtils.requestPermission(this, PaginationCallback(this, 14))
        }
    }

    fun uploadKycDocs(image: File) {
        // The selected type's apiKey becomes the multipart field name, so the same file is sent
        // under a different field for each document type.
        val fileMap = LinkedHashMap<String, File>()
        fileMap[documentType.apiKey] = image

        // Initialize response callback
        val responseCallbackKt = UploadResultCallback(this)
        // Shown before the request is sent; progress and the final response are both routed
        // through responseCallbackKt.
        progressDialog.show(supportFragmentManager, "UploadProgress")

        // Build API URL and headers
        val apiUrl = UrlHeaders.buildUrl(ApiType.API, UrlConfig.version).plus("api/upload-kyc-docs")

        val headers = UrlHeaders(currentActivity()).headers
        val progressCallback = ProgressCallback(12, requestHelper, responseCallbackKt)

        // Log API details
        val logMessage = StringBuilder().apply {
            append("\nApiUrl\n").append(apiUrl)
            if (fileMap.isNotEmpty()) {
                fileMap.forEach { (key, fileListItem) ->
                    val fileName = fileListItem.name
                    val filePath = fileListItem.absolutePath
                    "form_data".log("File Key: $key, File Name: $fileName, File Path: $filePath",)
                }
            } else {
                "form_data".log("No files to upload in multiPartFileMap.")
            }
        }.toString()
        "TAG_API".log(logMessage)

        // Build the upload request
        Rx2AndroidNetworking.upload(apiUrl)
            .addHeaders(headers)
            .addMultipartFile(fileMap)
            .setPriority(Priority.HIGH)
            .build()
            .setUploadProgressListener(UploadProgressListener(progressCallback, 4))
            .getAsString(DateRangeListener(27, responseCallbackKt, requestHelper))
    }

    fun updateSubmitButton() {
        // The enabled state and the background both follow isAgreed alone, so unticking the box
        // both greys out and disables submit.
        binding.submitButton.isEnabled = isAgreed
        if (isAgreed) {
            binding.submitButton.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.submitButton.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }
    // </editor-fold>
}
