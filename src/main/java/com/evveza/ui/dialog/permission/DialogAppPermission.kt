/*
 * Shows a bottom-sheet explanation before a permission is asked for, built from an
 * AppPermissionType. The text starts from the type's own title and message, then a known type code
 * swaps in a matching icon and string resources. All three buttons hand off to DialogClickListener
 * with this dialog and a button index, so what each press does lives there. The binding exists
 * only from onCreateView on. A dialog restored by the system dismisses itself in onCreate, before
 * any view work.
 */
package com.evveza.ui.dialog.permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.DialogClickListener
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogAppPermissionBinding
import permissions.AppPermissionType

/**
 * Both values arrive only through the constructor, so they are lost when the system re-creates the
 * fragment. The defaults give the notification variant with no callback.
 */
class DialogAppPermission(
    val appPermissionType: AppPermissionType = AppPermissionType.PERMISSION_NOTIFICATION, val callBack: BidInfo? = null
) : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogAppPermissionBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAppPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // These texts stay only for codes other than 1, 2 and 3, which also keep the layout's
            // own image.
            titleText.text = appPermissionType.title
            messageText.text = appPermissionType.message
            // Codes: 1 = notification, 2 = storage, 3 = record audio
            when (appPermissionType.code) {
                1 -> {
                    binding.imageView.setImageResource(R.drawable.ic_permission_notification_new)
                    binding.titleText.text =
                        getString(R.string.permission_notification_title)
                    binding.messageText.text =
                        getString(R.string.permission_notification_message)
                }

                2 -> {
                    binding.imageView.setImageResource(R.drawable.ic_permission_storage_new)
                    binding.titleText.text =
                        getString(R.string.permission_storage_title)
                    binding.messageText.text =
                        getString(R.string.permission_storage_message)
                }

                3 -> {
                    binding.imageView.setImageResource(R.drawable.ic_permission_record_audio)
                    binding.titleText.text =
                        getString(R.string.permission_rec_audio_title)
                    binding.messageText.text =
                        getString(R.string.permission_rec_audio_message)
                }
            }


        }

        // The index tells the shared listener which button fired: 0 positive, 1 negative, 2
        // footer.
        binding.positiveButton.setOnClickListener(DialogClickListener(this@DialogAppPermission, 0))
        binding.negativeButton.setOnClickListener(DialogClickListener(this@DialogAppPermission, 1))
        binding.footer.footerButton.setOnClickListener(DialogClickListener(this@DialogAppPermission, 2))
    }

    companion object
}
