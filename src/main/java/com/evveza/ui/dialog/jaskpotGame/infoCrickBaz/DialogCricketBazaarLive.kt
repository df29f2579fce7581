/*
 * Shows a cricket bazaar live bottom sheet. onCreateDialog builds the BottomSheetDialog and
 * attaches a show listener, onCreateView inflates the binding, and onViewCreated wires the close
 * and confirm buttons. The platform calls these in that order, so the binding exists before any
 * click listener is set.
 */
package com.evveza.ui.dialog.jaskpotGame.infoCrickBaz

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import bi.BidInfo

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment

import kf.DialogBehaviorListener

import databinding.DialogCricketBazaarLiveBinding

import xf.CricketBazaarClickListener

class DialogCricketBazaarLive(
    val initialState: BidInfo? = null
) : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogCricketBazaarLiveBinding

    /**
     * Holds the dialog built by onCreateDialog and stays null until that call.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds only while the base class returns a BottomSheetDialog; any other dialog
        // type throws ClassCastException here.
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog?.setOnShowListener(DialogBehaviorListener(this, 5))
        return bottomSheetDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCricketBazaarLiveBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { args ->
            if (args.containsKey("KEY_ALL_GAME_DATA")) {
                val modelStr = args.getString("KEY_ALL_GAME_DATA")
            }
        }

        // Both buttons share one listener class with this fragment, told apart only by the
        // integer: 0 for close and 1 for confirm.
        binding.header.closeButton.setOnClickListener(CricketBazaarClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(CricketBazaarClickListener(this, 1))
    }
}
