/*
 * Shows the cricket bazaar rules in a bottom sheet with a checkbox. onCreateView localizes, locks
 * the sheet when the source value is 2, wires the close, confirm and checkbox clicks, and loads
 * the rule list. onViewCreated parses the passed game JSON. The public checked flag holds the
 * checkbox state, and the icon changes only when updateCheckIcon runs.
 */
package com.evveza.ui.dialog.jaskpotGame.infoCrickBaz

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.adapter.cbRules.CbGameRulesAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment

import bi.BidInfo

import ga.GameSource

import kf.DialogBehaviorListener

import ki.StringUtils2

import databinding.DialogGameCbRulesBinding

import rg.Logger

import common.CmsDataProvider

import x9.RecyclerHelper

import k0.ViewUtils

import nb.TextHelper

import xf.RulesClickListener

import java.util.Locale

class DialogGameCbRules(
    val initialState: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogGameCbRulesBinding

    private var source: GameSource = GameSource.FROM_PROVIDER

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    // Checkbox state. true = selected, false = default.
    var checked = false

    private var bottomSheetDialog: BottomSheetDialog? = null

    private val rulesHelper: CmsDataProvider = CmsDataProvider()

    /**
     * Reads binding, so calling it before onCreateView throws, because binding is lateinit.
     */
    fun updateCheckIcon() {
        if (checked) {
            binding.ivCheckBox.setImageResource(R.drawable.ic_check_box_select)
        } else {
            binding.ivCheckBox.setImageResource(R.drawable.ic_check_box_default)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog?.setOnShowListener(DialogBehaviorListener(this, 7))
        return bottomSheetDialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogGameCbRulesBinding.inflate(inflater, container, false)

        val context = requireActivity()
        val language = Locale.forLanguageTag(ViewUtils.getLanguage(context))
        Locale.setDefault(language)
        val config = Configuration(context.resources.configuration)
        config.setLocale(language)
        context.createConfigurationContext(config)

        // Get source from arguments
        arguments?.let { args ->
            if (args.containsKey("KEY_WHERE_FROM")) {
                val value = args.getInt("KEY_WHERE_FROM", 0)
                source = GameSource.fromValue(value)
            }
        }

        // onCreateDialog has already set bottomSheetDialog, so the sheet ignores back presses and
        // outside taps for this source.
        if (source.value == 2) {
            bottomSheetDialog?.setCancelable(false)
            bottomSheetDialog?.setCanceledOnTouchOutside(false)
        }

        binding.header.closeButton.setOnClickListener(RulesClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(RulesClickListener(this, 1))
        // The three clickable views share one listener class, told apart by 0, 1 and 2.
        binding.checkBoxLayout.setOnClickListener(RulesClickListener(this, 2))

        // Draws the icon for the current checked value, which is unchecked unless set before the
        // view was created.
        updateCheckIcon()

        val rules: ArrayList<String> = ArrayList()
        // Rules come from the CMS entry under this key when it yields non-empty text, and
        // otherwise from three built-in strings.
        val cmsModel = rulesHelper.getCmsData(requireActivity(), "cricketMatkaTermsAndConditions")
        val tnc = if (cmsModel != null) TextHelper.formatWithSeparator(cmsModel.content, "") else ""
        // TextUtils.isEmpty is true for null or empty text, so a missing CMS entry and blank
        // content both fall back to the defaults.
        if (TextUtils.isEmpty(tnc)) {
            rules.add(getString(R.string.cb_rules_1))
            rules.add(getString(R.string.cb_rules_2))
            rules.add(getString(R.string.cb_rules_3))

        } else {
            // If splitting throws, the error is only printed and rules stays empty, so the list
            // shows no rows.
            try {
                val blocks = StringUtils2.split(tnc, arrayOf(","),6)
                rules.addAll(blocks)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The list gets its layout manager before the adapter is attached.
        RecyclerHelper.setupLayoutManager(requireActivity(), binding.rvRules)
        val adapter = CbGameRulesAdapter(requireActivity(), rules)
        binding.rvRules.setAdapter(adapter)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // arguments
        arguments?.let { args ->
            if (args.containsKey("KEY_ALL_GAME_DATA")) {
                // A missing value becomes an empty string, which Gson parses to null.
                val modelStr = args.getString("KEY_ALL_GAME_DATA") ?: ""
                Logger.log("tagProviderInfo",modelStr)
                val gameListModel = Gson().fromJson(modelStr, HomeGameListModel::class.java)
            }
        }
    }
}
