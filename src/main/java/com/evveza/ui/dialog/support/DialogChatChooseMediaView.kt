/*
 * Offers chat media sources as a four-column grid and passes the tapped one to callBack.
 * onViewCreated fills mediaList in display order: camera, gallery, video, audio. For the
 * media-preview source it then drops video and audio. The adapter's click lambda forwards the item
 * and then closes the sheet.
 */
package com.evveza.ui.dialog.support

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sheetlisteners.BottomSheetExpandListener
import bi.BidInfo
import types.ChatMediaType
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.bottomMenu.support.ChatMediaModel
import com.evveza.ui.adapter.home.bottomMenu.support.ChatChooseMediaAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogChatChooseMediaBinding
import x9.RecyclerHelper
import media.ChooseMediaSource

/**
 * Bottom sheet for picking a chat media source; every tap reports through callBack, whose empty
 * default serves only the system's rebuild, which closes the sheet.
 */
class DialogChatChooseMediaView(
    val whereFromChooseMedia: ChooseMediaSource = ChooseMediaSource.FROM_PROFILE_PIC,
    private val callBack: BidInfo = BidInfo {}
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogChatChooseMediaBinding
    // The order in which items are added here is the order of the grid cells. The list is filled
    // only in onViewCreated.
    private val mediaList = ArrayList<ChatMediaModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener(BottomSheetExpandListener(6))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChatChooseMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With four columns, the full list fits in a single row. From media preview, only two
        // cells remain, camera and gallery, in the same row.
        RecyclerHelper.setGridLayoutManager(
            requireActivity(), binding.rvMedia, 4
        )

        // The camera entry is added first and is never removed, so it is the first cell for every
        // source.
        val defaultProfilePicModel =
            ChatMediaModel(ChatMediaType.MEDIA_CAMERA, R.drawable.ic_profile_take_photo)
        mediaList.add(defaultProfilePicModel)

         //Gallery
        mediaList.add(ChatMediaModel(ChatMediaType.MEDIA_GALLERY, R.drawable.ic_chat_gallery))
        //Video
        mediaList.add(ChatMediaModel(ChatMediaType.MEDIA_VIDEO, R.drawable.ic_chat_video))

        //Audio
        mediaList.add(ChatMediaModel(ChatMediaType.MEDIA_AUDIO, R.drawable.ic_chat_headphones))

        // Remove Video and Audio if coming from media preview
        if (whereFromChooseMedia == ChooseMediaSource.FROM_MEDIA_PREVIEW) {
            // All four items are built first and then filtered. Every source after
            // FROM_MEDIA_PREVIEW keeps the full list of four.
            mediaList.removeIf { it.mediaType == ChatMediaType.MEDIA_VIDEO }
            mediaList.removeIf { it.mediaType == ChatMediaType.MEDIA_AUDIO }
        }

        // The adapter receives the same mediaList instance that was filtered above, so its cells
        // match the list exactly.
        binding.rvMedia.setAdapter(
            ChatChooseMediaAdapter(requireActivity(), mediaList) {
                // The callback runs before dismiss(), while the fragment is still attached. Every
                // tap reports with the constant NONE.
                callBack.onOptionChosen(it, NONE)
                dismiss()
            }
        )
    }

    // Companion Object
    companion object {
        /**
         * This is the fixed second argument passed to onOptionChosen for every media choice.
         */
        const val NONE = 0
    }
}
