/*
 * Shows a "welcome bonus claimed" dialog, themed and centred, whose texts come from a JSON string
 * in the fragment arguments. onCreateDialog builds the window and onCreateView inflates the
 * binding. onStart sizes the window to the screen width minus a margin. onViewCreated parses the
 * JSON into WelcomeBonusModel, fills the views, starts two button animations and wires the close
 * and claim buttons. The model's closeType decides whether back press, cancel and outside touch
 * can close it, so the arguments must carry parseable JSON before the view is created.
 */
package com.evveza.ui.dialog.welcomBonus

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.withdraw.WelcomeBonusModel
import network.ApiResponseListener as ApiCallback
import bonusdialog.BlockBackCallback
import bonusdialog.ClaimedClickListener
import bonusdialog.ThemedBottomSheetDialog
import bonustype.CloseType
import databinding.WelcomeBonusClaimedBinding
import rg.Logger

class DialogWelcomeBonusClaimed : DialogFragment() {

    /**
     * Holds the raw JSON from the arguments, and stays empty when the key is absent or maps to
     * null.
     */
    var claimedInfo: String = ""
    var holder: ApiCallback? = null
    lateinit var binding: WelcomeBonusClaimedBinding

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val b = ThemedBottomSheetDialog(this, requireContext(), 0)

        b.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        b.window?.setGravity(Gravity.CENTER)

        return b
    }

    override fun getTheme(): Int { return R.style.AppBottomSheetDialogTheme }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = WelcomeBonusClaimedBinding.inflate(inflater, container, false)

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
                // With a 15dp margin per side at density 3.0, horizontalMarginPx is 45, so a
                // 1080px-wide screen gives a window 1080 - 90 = 990px wide, and the height follows
                // the content.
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
                claimedInfo = b.getString("KEY_IS_WELCOME_BONUS_CLAIMED_INFO") ?: ""
            }
        }

        Logger.log("tagWelcomeBonus", claimedInfo)

        val gson = Gson()
        val model = gson.fromJson(claimedInfo, WelcomeBonusModel::class.java)

        // Only "flexible" in any letter case gives FLEXIBLE, and any other value, including an
        // unexpected one, is treated as FORCED.
        val finbonusstate: CloseType = if (model.closeType.lowercase() == "flexible"
        ) {
            CloseType.FLEXIBLE
        } else {
            CloseType.FORCED
        }

        // For FORCED, cancel and outside touch are disabled and a back-press callback is added
        // against viewLifecycleOwner, so the callback is removed when this view is destroyed.
        if (finbonusstate != CloseType.FLEXIBLE) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BlockBackCallback(true, 0))
        }


        val balance = model.note
        val title = model.title
        val message = model.message
        val buttonText = model.buttonText
        binding.tvNote.text = balance

        // isVisible = false makes the note GONE, so an empty note takes no space in the layout.
        if (balance.isEmpty()) {
            binding.tvNote.isVisible = false
        } else {
            binding.tvNote.isVisible = true
        }

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.btnClaim.text = buttonText


        // Close and claim use the same listener class and differ only by the integer argument, 0
        // for close and 1 for claim.
        binding.header.btnClose.setOnClickListener(ClaimedClickListener(this, 0))
        binding.btnClaim.setOnClickListener(ClaimedClickListener(this, 1))

        val bounceAnim = AnimationUtils.loadAnimation(requireActivity(), R.anim.scale_pulse)
        binding.btnClaim.startAnimation(bounceAnim)

        // Drives the background drawable's level from 0 to 10000 over 2 seconds, repeating without
        // end. Only a background that reacts to level, such as a clip or level-list drawable,
        // changes visibly.
        val gradientAnimator = ObjectAnimator.ofInt(binding.btnClaim.background, "level", 0, 10000)
        gradientAnimator.duration = 2000
        gradientAnimator.repeatCount = ValueAnimator.INFINITE
        gradientAnimator.start()

    }

    /**
     * Routed through dismissAllowingStateLoss so that dismissing after the host has saved its
     * state does not throw.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss() // Safe against IllegalStateException
    }

}
