/*
 * Lets the user pick a document type, get an image of the document from the gallery or camera,
 * crop it and upload it. The spinner sets selectedDocumentType and documentTypeIndex, and the
 * type's apiKey picks the upload URL. showImagePicker checks the permission and opens the media
 * source dialog. A gallery or camera result is copied into the cache as selectedFilePath, which
 * launchImageCropping hands to ImageCroppingActivity. The crop result then writes a file URI into
 * the documentIdsArray entry equal to selectedDocument, and since that list is the caller's own
 * instance, the caller sees the change.
 */
package com.evveza.ui.dialog.profile

import jc.CricketMatchChecker
import access.PermissionRequest
import adapters.DropDownAdapter
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import listener.AdapterListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.auth.DocumentIds
import com.evveza.model.home.sideMenu.profile.DropDownsMenuModel
import com.evveza.ui.activity.other.ImageCroppingActivity
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogChooseDocumentBinding
import ed.ActivityResultHandler
import handlers.PaginationCallback
import java.io.File
import sheetlisteners.BottomSheetExpandListener
import listeners.DocumentClickListener
import listeners.MediaSourceSelectListener
import listeners.UploadResponseListener
import network.ApiClient
import media.ChooseMediaSource
import xa.DocumentType

/**
 * activityMy is used for the permission request, and documentIdsArray entries get their uri
 * replaced after a crop.
 */
class DialogChooseDocument(
    val activityMy: AppCompatActivity,
    val documentIdsArray: ArrayList<DocumentIds>,
    val callBack: AdapterListener
) : BaseBottomSheetDialogFragment() {
    lateinit var binding: DialogChooseDocumentBinding
    var mediaDialog: DialogChooseMediaView? = null
    var imageUri: Uri? = null
    /**
     * Must equal an entry of documentIdsArray when the crop finishes, or the cropped path is
     * dropped.
     */
    var selectedDocument: DocumentIds? = null
    val dropDownMenuItems: ArrayList<DropDownsMenuModel> = ArrayList()
    var selectedFilePath = ""
    var selectedDocumentType: DocumentType = DocumentType.DOCUMENT_ADH_CARD
    var documentNumber: String = ""
    var documentTitle: String = ""
    var documentText: String = ""


    /**
     * Starts at 1 to match the default Adh type; the spinner sets 1 for Adh and 2 for PAN.
     */
    var documentTypeIndex = 1
    val apiClient = ApiClient()
    var pendingItems = ArrayList<Any>()
    val permissionChecker = CricketMatchChecker()


    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data: Intent? = result.data

        // A cancelled pick returns no data, and nothing happens. The picked content is copied into
        // the cache, as the crop screen and the upload read a file.
        data?.data?.let { uri ->
            selectedFilePath = ActivityResultHandler.copyToCache(requireContext(), uri)?.absolutePath ?: return@let
            // When the copy returns no file, selectedFilePath keeps its old value and no crop
            // starts.
            launchImageCropping()
        }
    }

    /**
     * Cropping starts from imageUri (the capture target, a content URI of the app's file provider)
     * whenever it is set and its photo can be read into the cache, so imageUri must hold the
     * capture target before this launcher runs.
     */
    val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            imageUri?.let { uri ->
                selectedFilePath = ActivityResultHandler.copyToCache(requireContext(), uri)?.absolutePath ?: return@let
                launchImageCropping()
            }
        }

    val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            selectedDocument?.let { currentDocument ->
                val currentDocumentIndex = documentIdsArray.indexOf(currentDocument)
                val croppedPath = it?.data?.getStringExtra("RESULT_CROP_PATH")
                if (currentDocumentIndex != -1 && !croppedPath.isNullOrEmpty()) {
                    documentIdsArray[currentDocumentIndex].uri =
                        Uri.fromFile(File(croppedPath))
                            .toString()
                }
            }
        }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogChooseDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetExpandListener(1))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset for each new view.
        pendingItems = ArrayList()

        // The Adh entry comes first, so the spinner's first position matches the field defaults.
        dropDownMenuItems.add(DropDownsMenuModel(DocumentType.DOCUMENT_ADH_CARD))
        dropDownMenuItems.add(DropDownsMenuModel(DocumentType.DOCUMENT_PAN_CARD))
        val dropDownsMenuAdapter = DropDownAdapter(requireActivity(), dropDownMenuItems)
        binding.documentSpinner.adapter = dropDownsMenuAdapter
        binding.documentSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null parent or an item of another type is ignored.
                val selectedItem = parent?.getItemAtPosition(position) as? DropDownsMenuModel ?: return
                when (selectedItem.code) {

                    DocumentType.DOCUMENT_ADH_CARD -> {
                        selectedDocumentType = DocumentType.DOCUMENT_ADH_CARD
                        documentTypeIndex = 1

                    }

                    DocumentType.DOCUMENT_PAN_CARD -> {
                        selectedDocumentType = DocumentType.DOCUMENT_PAN_CARD
                        documentTypeIndex = 2
                    }

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        // The index tells the shared listener which button fired: 0 choose file, 1 capture, 2
        // submit, 3 back, 4 cancel.
        binding.chooseFileButton.setOnClickListener(DocumentClickListener(this@DialogChooseDocument, 0))
        binding.captureButton.setOnClickListener(DocumentClickListener(this@DialogChooseDocument, 1))
        binding.submitButton.setOnClickListener(DocumentClickListener(this@DialogChooseDocument, 2))
        binding.headerLayout.backButton.setOnClickListener(DocumentClickListener(this@DialogChooseDocument, 3))
        binding.cancelButton.setOnClickListener(DocumentClickListener(this@DialogChooseDocument, 4))
    }

    fun launchImageCropping() {
        // The crop screen reads the path from "KEY_FILE_PATH_SELECTED", so selectedFilePath must
        // already hold the cached copy; cropLauncher reads the answer from "RESULT_CROP_PATH".
        val cropIntent =
            Intent(
                requireActivity(),
                ImageCroppingActivity::class.java
            ).putExtra("KEY_FILE_PATH_SELECTED", selectedFilePath)
                .putExtra("KEY_WHERE_FROM", 2)
        cropLauncher.launch(cropIntent)
    }

    // Show the image source selection dialog
    fun showImagePicker() {
        // Without the permission no chooser opens, and a request is started instead with a
        // PaginationCallback tied to this dialog.
        if (permissionChecker.hasPermission(requireActivity(), 1)) {
            mediaDialog = DialogChooseMediaView(
                ChooseMediaSource.FROM_DOCUMENT,
                MediaSourceSelectListener(this@DialogChooseDocument, 4)
            )
            mediaDialog?.show(requireActivity().supportFragmentManager, "tagChooseCity")
        } else {
            PermissionRequest.request(
                activityMy,
                PaginationCallback(this@DialogChooseDocument, 4)
            )
        }
    }

    fun uploadDocument(uploadFile: File) {
        // The file is sent under the single key "documentFile".
        val parameters = LinkedHashMap<String, Any>()
        parameters["documentFile"] = uploadFile

        apiClient.upload(
            activity = requireActivity(),
            url = "api/upload-document/${selectedDocumentType.apiKey}",
            parameters = parameters,
            onResponseListener = UploadResponseListener(this@DialogChooseDocument)
        )
    }

    companion object
}
