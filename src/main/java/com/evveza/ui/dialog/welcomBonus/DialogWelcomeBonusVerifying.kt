/*
 * Shows a "welcome bonus verifying" dialog, themed and centred, and reads its info string from the
 * same argument key the claimed dialog uses. onCreateView inflates the binding, onStart sizes the
 * window to the screen width minus 15dp per side, and onViewCreated logs the string and attaches
 * VerifyingClickListener to the close and action buttons. The string is not parsed here, and
 * cancel behaviour is left to the dialog.
 */
package com.evveza.ui.dialog.welcomBonus

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evveza.R
import bonusdialog.ThemedBottomSheetDialog
import bonusdialog.VerifyingClickListener
import databinding.WelcomeBonusVerifyingBinding
import rg.Logger

class DialogWelcomeBonusVerifying : DialogFragment()  {
    /**
     * Read from the arguments under KEY_IS_WELCOME_BONUS_CLAIMED_INFO. It stays empty when the key
     * is missing and is only logged here.
     */
    var verifyInfo: String = ""

    companion object {

        const val initialFlag = 0

    }

    lateinit var binding: WelcomeBonusVerifyingBinding


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val b = ThemedBottomSheetDialog(this, requireContext(), 1)

        b.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        b.window?.setGravity(Gravity.CENTER)

        return b
    }

    override fun getTheme(): Int { return R.style.AppBottomSheetDialogTheme }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = WelcomeBonusVerifyingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // 👇 add actual padding in pixels
                val horizontalMarginPx = (15 * resources.displayMetrics.density).toInt()
                // At density 2.0 the margin is 30px per side, so a 720px-wide screen gives a
                // window 720 - 60 = 660px wide, and the height wraps the content.
                window.setLayout(
                    resources.displayMetrics.widthPixels - (horizontalMarginPx * 2),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { b ->
            if (b.containsKey("KEY_IS_WELCOME_BONUS_CLAIMED_INFO")) {
                verifyInfo = b.getString("KEY_IS_WELCOME_BONUS_CLAIMED_INFO") ?: ""
            }
        }
        Logger.log("tagWelcomeBonusVerifying", verifyInfo)
        // Both buttons share VerifyingClickListener and differ only by the integer argument, 0 for
        // close and 1 for the action button.
        binding.header.btnClose.setOnClickListener(VerifyingClickListener(this, 0))
        binding.btnAction.setOnClickListener(VerifyingClickListener(this, 1))

    }

    /**
     * dismissAllowingStateLoss avoids an IllegalStateException when the dialog is dismissed after
     * the host has saved its state.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss() // Safe against IllegalStateException
    }
}
