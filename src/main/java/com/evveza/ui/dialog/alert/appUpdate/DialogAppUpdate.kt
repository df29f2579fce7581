/*
 * Offers an app update in a bottom sheet, downloads the APK into a cache file and hands that file
 * to the system package installer. onCreateView reads the update model from the host activity to
 * fill in the version and message and to decide whether the sheet may be dismissed. onViewCreated
 * wires the three buttons. The first update click creates the target file and starts a download
 * from appLink. A later click, once apkFile is set, hides the loader and calls installApk.
 * updateButtonState switches the update button between ready and downloading for both paths and
 * for install errors.
 */
package com.evveza.ui.dialog.alert.appUpdate

import apicallback.ApiResponseCallback
import apiconfig.ApiUrlBuilder
import apiconfig.UrlConfig
import appinfo.AppVersionInfo
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import backpress.BackPressHandler
import com.androidnetworking.common.Priority
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rx2androidnetworking.Rx2AndroidNetworking
import com.evveza.R
import com.evveza.model.appUpdate.AppUpdateModel
import databinding.DialogAppUpdateBinding
import downloadlistener.DownloadCompleteListener
import extensions.getAppUpdateModel
import extensions.getAuthToken
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import kotlinx.coroutines.launch
import rg.Logger
import network.ApiClient
import progress.ProgressListener
import resultcallback.RefreshCallback
import updatedialog.AppUpdateClickListener
import updatedialog.AppUpdateConfig
import updatedialog.DialogBehaviorListener

class DialogAppUpdate(val config: AppUpdateConfig? = null) : BottomSheetDialogFragment() {
    lateinit var binding: DialogAppUpdateBinding

    companion object {

    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Null until the first update click. Once set, every later click installs instead of
     * downloading. The file is created empty before the download targets it.
     */
    var apkFile: File? = null
    var dialog: BottomSheetDialog? = null
    var appUpdateModel: AppUpdateModel? = null
    val downloader           = ApiClient()
    /**
     * True only when the model's updateType equals "immediately" ignoring case. In that case the
     * Later row is hidden and the sheet cannot be dismissed.
     */
    var isImmediateUpdate    = false
    var ofLabel              = ""
    /**
     * Download URL, taken from the activity's update model in onCreateView and again right before
     * the download starts. It is empty when the model has no link.
     */
    var appLink              = ""
    var statusText           = ""
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    val installLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RefreshCallback(this, 29)
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. Keeping it
        // in a field lets onCreateView change cancelability, since onCreateDialog runs before
        // onCreateView.
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog?.setOnShowListener(
            DialogBehaviorListener(this, 0)
        )
        return dialog!!
    }

    fun updateButtonState(enabled: Boolean) {
        // getString and binding need an attached fragment, so a call after detach only logs and
        // returns.
        if (!isAdded) {
            Logger.log("tagAppUpdate", "Attempted to call buttonUpdateNowEnableDisable when fragment not attached.")
            return
        }
        if (enabled) {
            binding.btnUpdateNow.text = getString(R.string.app_update_now)
        } else {
            binding.btnUpdateNow.text = getString(R.string.downloading)
        }
        // Disabling the button while downloading stops a second click from starting another
        // download into the same file.
        binding.btnUpdateNow.setEnabled(enabled)
    }

    fun installApk() {
        try {
            if (!isAdded || activity == null) {
                Logger.log("tagAppUpdate", "installApk called while fragment not attached")
                return
            }

            val apkFile = apkFile
            // A file that was set but no longer exists produces a toast. A null apkFile skips both
            // this check and the launch below, so nothing happens.
            if (apkFile != null && !apkFile.exists()) {
                Toast.makeText(requireContext(), "APK file not found", Toast.LENGTH_SHORT).show()
                return
            }

            apkFile?.let {
                // The authority is the package name plus ".provider" and must match a declared
                // FileProvider. Otherwise getUriForFile throws, and the generic catch below
                // handles it.
                val apkUri = FileProvider.getUriForFile(
                    requireActivity(),
                    "${requireActivity().packageName}.provider",
                    it
                )

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(apkUri, "application/vnd.android.package-archive")
                    // The read grant lets the installer open the content URI, and NEW_TASK starts
                    // it in its own task.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                requireActivity().startActivity(intent)
            }

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Logger.log("tagAppUpdate", "ActivityNotFoundException: No installer found.")
            // Only while still attached, show a toast and re-enable the update button so the user
            // can try again.
            if (isAdded) {
                Toast.makeText(
                    requireContext(),
                    "No application found to install the update.",
                    Toast.LENGTH_LONG
                ).show()
                updateButtonState(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.log("tagAppUpdate", "Exception during APK install: ${e.message}")
            if (isAdded) {
                Toast.makeText(requireContext(), "Error opening installer.", Toast.LENGTH_SHORT)
                    .show()
                updateButtonState(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAppUpdateBinding.inflate(inflater, container, false)

        getString(R.string.downloading)
        ofLabel = getString(R.string.of)

        // When this model is null, the defaults below stay in place: a flexible update, the
        // installed version name and the generic message.
        appUpdateModel = requireActivity().getAppUpdateModel()
        var updateType = "flexible"
        var currentVersion = AppVersionInfo.getVersionName(requireActivity())
        var updateMessage = getString(R.string.app_update_message)
        AppVersionInfo.refresh(requireActivity())
        appUpdateModel?.run {
            this@DialogAppUpdate.appLink = appLink.orEmpty()
            updateType      = appUpdateModel?.updateType ?: updateType
            currentVersion  = appUpdateModel?.versionName ?: currentVersion
            versionCode
            updateMessage   = appUpdateModel?.updateMessage ?: updateMessage
        }
        // Example: "IMMEDIATELY" matches, but "immediate" and the "flexible" default do not, so
        // the sheet stays dismissable in those cases.
        isImmediateUpdate = updateType.equals("immediately", ignoreCase = true)

        if (isImmediateUpdate) {
            binding.layoutLater.visibility = View.GONE
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            // Bound to this fragment's lifecycle, so the back-press callback is removed when the
            // fragment is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                BackPressHandler(true, 1)
            )
        } else {
            binding.layoutLater.visibility = View.VISIBLE
        }

        // Example: a version name of 2.4.1 shows the title resource followed by " V2.4.1".
        binding.tvVersion.setText(getString(R.string.app_version_title) + " V${currentVersion}")
        binding.tvUpdateMessage.setText(updateMessage)

        updateButtonState(true)
        statusText = ""

        requireActivity().lifecycleScope.launch {
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button gets an AppUpdateClickListener with its own index: 0 for update now, 1 for
        // later and 2 for close.
        binding.btnUpdateNow.setOnClickListener(
            AppUpdateClickListener(this, 0)
        )
        binding.btnLater.setOnClickListener(
            AppUpdateClickListener(this, 1)
        )
        binding.layoutClose.btnClose.setOnClickListener(
            AppUpdateClickListener(this, 2)
        )
    }

    fun handleUpdateClick() {
        // A null apkFile means no download has started yet. This branch picks a file, disables the
        // button and starts the download.
        if (apkFile == null) {
            val context = requireActivity()

            // Version tag for the file name. A versionCode of 37 gives "v37", and no model gives
            // "v1".
            val version = try {
                val model = appUpdateModel
                if (model != null) {
                    "v${model.versionCode}"
                } else {
                    "v1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "v1"
            }

            // Example: an app name of Foo with v37 yields Foo-v37, saved as Foo-v37.apk.
            val fileName = getString(R.string.lbl_app_name) + "-" + version

            val destinationPath = try {

                // Prefers the external cache and falls back to the internal cache when external is
                // unavailable. A leftover file with the same name is deleted first, so the
                // download starts from an empty file.
                val primaryPath = "${context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath}/$fileName.apk"
                val primaryFile = File(primaryPath)

                if (primaryFile.exists()) primaryFile.delete()
                primaryFile.parentFile?.mkdirs()
                primaryFile.createNewFile()

                Logger.log("tagAppUpdate", "FileCreated :- $primaryFile")
                primaryPath

            } catch (e: Exception) {
                e.printStackTrace()

                // If creating the primary file throws, the internal cache is tried instead. A
                // failure there is only logged, and the path is still returned, so the download is
                // attempted anyway.
                val fallbackPath = "${context.cacheDir.absolutePath}/$fileName.apk"
                val fallbackFile = File(fallbackPath)

                try {
                    if (fallbackFile.exists()) fallbackFile.delete()
                    fallbackFile.parentFile?.mkdirs()
                    fallbackFile.createNewFile()
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }

                Logger.log("tagAppUpdate", "Exception :- $fallbackFile")
                fallbackPath
            }

            // From here on apkFile is non-null, so every later click takes the install branch.
            apkFile = File(destinationPath)

            // The button shows the downloading text and stays disabled while the download runs.
            updateButtonState(false)

            // The model is read again so the download uses the activity's current link, not the
            // one captured in onCreateView.
            appUpdateModel   = requireActivity().getAppUpdateModel()
            appUpdateModel?.run {
                this@DialogAppUpdate.appLink =
                    appLink.orEmpty()
            }
            /*-- Download start----*/
            if (apkFile != null) {
                val hostActivity = requireActivity()
                val localApkFile = apkFile!!
                // One ApiResponseCallback bound to this fragment is shared by the progress
                // listener and the completion listener.
                val callback = ApiResponseCallback(this, 12)
                val apiVersion = UrlConfig.version
                // Shown only while attached, because binding is read.
                if (isAdded) {
                    Logger.log("apkDownload", "onDisplayLoader")
                    binding.layoutLoader.visibility = View.VISIBLE
                }
                val token = hostActivity.getAuthToken().orEmpty()
                ApiUrlBuilder(hostActivity, token)
                Logger.log("TAG_API", "\nApiUrl\n$appLink\nversion\n$apiVersion")
                // The download targets the directory and name of the file created above. A missing
                // parent becomes an empty directory string.
                Rx2AndroidNetworking.download(appLink, localApkFile.parent ?: "", localApkFile.name)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .setDownloadProgressListener(ProgressListener(callback, 6))
                    .startDownload(DownloadCompleteListener(callback, downloader, appLink, 11))

            }
            /*-- Download end----*/
        } else {

            // Second click: the loader is hidden, the button is restored, and then the system
            // installer is opened for the downloaded file.
            binding.layoutLoader.visibility = View.GONE
            updateButtonState(true)
            installApk()
        }
    }
}
