/*
 * Shows a bottom sheet with every pana from GameDigits.panaList in a two-column grid, lets the
 * user toggle entries, and returns the ticked ones to the caller. onViewCreated sets up the grid,
 * fills the header, builds the models and then wires the buttons, because the submit handler reads
 * digitModels. setData builds digitModels, the adapter's click callback flips flags in it, and
 * submit filters it.
 */
package com.evveza.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.sugGame.GameSpDpTpDigitModel
import com.evveza.ui.adapter.home.jaskpot.GameSpDpTpDigitAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogGameSpDpTpDigitBinding
import da.DateUtils
import game.GameDigits
import x9.RecyclerHelper
import sheetlisteners.BottomSheetExpandListener

/**
 * All arguments are optional. With an empty selectedDigit nothing starts ticked, and with a null
 * listener, submit only closes the sheet.
 */
class DialogGameSpDpTpDigit(private val gameName: String = "",
    private val selectedDigit: ArrayList<GameSpDpTpDigitModel> = arrayListOf(),
    private val listener: BidInfo? = null,
    ) : BaseBottomSheetDialogFragment() 
{
    
    private lateinit var binding: DialogGameSpDpTpDigitBinding
    private var digitAdapter: GameSpDpTpDigitAdapter? = null
    private var digitModels: ArrayList<GameSpDpTpDigitModel> = arrayListOf()

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    // Sets up the bottom sheet when the dialog is shown
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetExpandListener(7))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = DialogGameSpDpTpDigitBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: FragmentActivity = requireActivity()

        setupRecyclerView(context)
        updateDialogData()
        initListener()

    }


    private fun setupRecyclerView(context: FragmentActivity) {
        RecyclerHelper.setupGrid(context, binding.rvDigit, 2)
    }

    private fun updateDialogData() {
        binding.tvGameName.text = gameName

        val currentDate: String =
            DateUtils.convertDateFormat(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy")
        binding.tvDate.text = currentDate

        setData()
    }


    private fun setData() {
        // The list is reset first so that a repeated call rebuilds it instead of appending a
        // second copy of every pana.
        digitModels = arrayListOf()
        val digitArrayList: ArrayList<GameSpDpTpDigitModel> = arrayListOf()

        val newList = mutableListOf<String>()
        val list: MutableList<String> = mutableListOf()

        // Add the values from the ArrayList to the mutable List
        for (value in GameDigits.panaList) {
            list.add(value)
        }

        newList.addAll(list)

        if (newList.isNotEmpty()) {
            // Each pana gets one model, ticked when any model in selectedDigit has an equal
            // panaNo. So if the caller passes back two earlier picks, those two cells start
            // selected.
            newList.map {
                val isSelected = selectedDigit.isNotEmpty() && selectedDigit.any { model ->
                    it == model.panaNo
                }
                digitModels.add(GameSpDpTpDigitModel(it, isSelected))
            }
        }

        digitAdapter = GameSpDpTpDigitAdapter(requireActivity(), digitModels) { i ->
            (i as GameSpDpTpDigitModel).isSelected = !i.isSelected
            digitAdapter?.notifyDataSetChanged()

        }
        binding.rvDigit.adapter = digitAdapter
    }

    private fun initListener() {
        binding.btnSubmit.setOnClickListener {
            val digitSelected = digitModels.filter { it.isSelected }
            if (digitSelected.isNotEmpty()) {
                // A new list holding only the ticked models, in grid order, is passed on before
                // the sheet closes.
                listener?.onDigitSelected(ArrayList(digitSelected))
                dismissAllowingStateLoss()
            }else{
                // context is null once the fragment is detached, in which case no toast is shown.
                context?.let {
                    Toast.makeText(it, getString(R.string.select_digit_msg), Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.layoutHeader.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }

    companion object

}
