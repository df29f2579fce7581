/*
 * Shows a bottom sheet that tells the user the session has expired, offers a single login button,
 * and cannot be dismissed in the usual ways. onCreateDialog blocks the back key and outside taps,
 * paints the status and navigation bars in the dialog background colour, and asks for a light
 * status bar appearance. configureBottomSheet makes the sheet transparent and not draggable, and
 * skips the collapsed state. onViewCreated hides the back arrow, loads its texts through a context
 * built for the app's language code, and sends the button tap to the inherited onClick.
 */
package com.evveza.ui.dialog.alert.session

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import bi.DialogParams
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import e3.WindowInsetsHelper
import java.util.Locale
import k0.ViewUtils
import databinding.FragmentSessionExpiredBinding
import t2.ColorResolver

class DialogSessionExpiredPleaseLogin(private val expiryInfo: DialogParams? = null) : BaseBottomSheetDialogFragment() {

    lateinit var binding: FragmentSessionExpiredBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Both calls are needed: setCancelable stops the back key, and setCanceledOnTouchOutside
        // stops taps outside the sheet.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.apply {
            // One resolved colour is applied to both the status bar and the navigation bar.
            val statusBarColor = ColorResolver.getColor(requireContext(), R.color.dialog_bg)
            statusBarColor.let {
                setStatusBarColor(it)
                setNavigationBarColor(it)
            }
            val c = WindowInsetsHelper(this, decorView)
            c.impl.setAppearanceLightStatusBars(true)
        }

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSessionExpiredBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun configureBottomSheet(bottomSheet: BottomSheetDialog) {
        super.configureBottomSheet(bottomSheet)
        val sheetView: FrameLayout? = bottomSheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheetView != null) {
            sheetView.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(sheetView)
            // With dragging turned off, the user cannot swipe the sheet away, which matches the
            // blocked back key and outside taps.
            behavior.isDraggable = false
            // skipCollapsed means a hiding sheet goes straight to hidden instead of stopping at
            // the collapsed height.
            behavior.skipCollapsed = true
            behavior.state = 3
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnBackArrow.root.isVisible = false

        val context = requireActivity()
        // Locale.setDefault changes the process-wide default, so formatting elsewhere in the app
        // also follows this language from now on.
        val hLocale = Locale.forLanguageTag(ViewUtils.languageCode(context))
        Locale.setDefault(hLocale)
        // The configuration is copied, so the activity's own resources are left untouched and only
        // localizedContext resolves strings in the chosen language.
        val hConfig = Configuration(context.resources.configuration)
        hConfig.setLocale(hLocale)
        val localizedContext = context.createConfigurationContext(hConfig)

        binding.title.text = localizedContext.getString(R.string.title_session_expired)
        binding.msg.text = localizedContext.getString(R.string.message_session_expired)
        binding.btnLogin.text = localizedContext.getString(R.string.btn_login)
        // Login handling is left to the inherited onClick, which receives the button view.
        binding.btnLogin.setOnClickListener {
            onClick(it)
        }
    }
}
