/*
 * Offers a bottom sheet of media actions and hands the tapped option to a SelectCallBack before
 * closing. Take photo and choose photo are always listed. A source whose code is 1 adds delete
 * photo only when the stored user info has a non-empty profile picture document. A source whose
 * code is 3 adds document and video attachment. The sheet opens fully expanded and closes itself
 * when recreated from saved state.
 */
package com.evveza.ui.dialog.profile

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseMediaModel
import com.evveza.ui.adapter.home.sideMenu.profile.ChooseMediaAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogChatChooseMediaBinding
import listener.SelectCallBack
import media.ChooseMediaSource
import media.ChooseMediaType
import x9.RecyclerHelper
import nb.TextHelper
import k0.ViewUtils

/**
 * Every parameter has a default, so a no-argument constructor exists; the default callback does
 * nothing.
 */
class DialogChooseMediaView(
    private val whereFromChooseMedia: ChooseMediaSource = ChooseMediaSource.FROM_PROFILE_PIC,
    private val callBack: SelectCallBack = SelectCallBack { }
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding : DialogChatChooseMediaBinding
    // Filled in onViewCreated in display order; adapter positions index straight into it.
    private val mediaList = arrayListOf<ChooseMediaModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expands the sheet fully when shown; the !! throws if design_bottom_sheet is absent.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet: FrameLayout? =
                bottomSheetDialog.findViewById(com.evveza.R.id.design_bottom_sheet)
            BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogChatChooseMediaBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerHelper.setup(requireActivity(),binding.rvMedia)

        mediaList.add(ChooseMediaModel(ChooseMediaType.MEDIA_TAKE_PHOTO, R.drawable.ic_profile_take_photo))
        mediaList.add(ChooseMediaModel(ChooseMediaType.MEDIA_CHOOSE_PHOTO, R.drawable.ic_profile_choose_photo))

        if (whereFromChooseMedia.code == 1){
            val info = ViewUtils.getUserInfo(requireActivity())
            // Stays empty unless user info and its profilePicId both exist, so without a stored
            // picture no delete option is added.
            var imgUrl = ""
            if (info != null){
                info.profilePicId?.let { imgUrl = TextHelper.valueOr(it.document, "") }
            }
            if (!TextUtils.isEmpty(imgUrl)){
                mediaList.add(ChooseMediaModel(ChooseMediaType.MEDIA_DELETE_PHOTO, R.drawable.ic_profile_delete_photo))
            }
        } else if (whereFromChooseMedia.code == 3){
            mediaList.add(ChooseMediaModel(ChooseMediaType.MEDIA_ATTACH_DOC, R.drawable.ic_attach_document))
            mediaList.add(ChooseMediaModel(ChooseMediaType.MEDIA_ATTACH_VIDEO, R.drawable.ic_attach_document))
        }

        // The click position indexes mediaList, and the callback receives the model before the
        // sheet is dismissed.
        val adapter = ChooseMediaAdapter(requireActivity(),mediaList) {
            callBack.onSelected(mediaList[it])
            dismiss()
        }
        binding.rvMedia.adapter = adapter
    }

    companion object

}
