/*
 * Shows a bottom sheet with a calendar opened on one day and reports the chosen day through
 * callback. The selectedDate string is parsed once, and the same moment seeds both ends of the
 * calendar's range so that a single day starts out selected. The calendar listener is given this
 * fragment. Submit reports dateText, or selectedDate if dateText is empty.
 */
package com.evveza.ui.dialog.resultHistory

import listeners.DateRangeListener
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sheetlisteners.BottomSheetExpandListener
import bids.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import dates.DateUtils
import databinding.DialogDatePickerBinding
import java.util.Calendar

/**
 * Both arguments live only in the constructor, not in the fragment's arguments bundle. If the
 * system re-creates the fragment, it therefore gets an empty selectedDate and a null callback.
 */
class DialogDatePickerSingleDate(val selectedDate: String = "", val callback : BidInfo?=null) :
    BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogDatePickerBinding

    /**
     * This is public and stays empty until something writes it. The fragment itself is passed to
     * DateRangeListener below.
     */
    var dateText = ""

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener(BottomSheetExpandListener(5))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.calendarView.setWeekOffset(1)
        // Start and end are separate Calendar objects set to the same parsed time. The preselected
        // range therefore begins and ends on that one day.
        val date = DateUtils.parseDate(selectedDate)
        val startCalender = Calendar.getInstance()
        startCalender.time = date
        val endCalender = Calendar.getInstance()
        endCalender.time = date

        binding.calendarView.apply {
            // The calendar opens on the month that contains selectedDate.
            setCurrentMonth(startCalender)
            setCalendarListener(DateRangeListener(12, this@DialogDatePickerSingleDate, binding.calendarView))
            setSelectedDateRange(startCalender, endCalender)
        }

        binding.btnSubmit.setOnClickListener {
            // Submit reports the day picked in the calendar, falling back to the selectedDate
            // passed in at construction; with a null callback it only dismisses.
            callback?.onOptionChosen(dateText.ifEmpty { selectedDate }, NONE)
            dismiss()
        }

        // Tapping the header closes the sheet without calling the callback.
        binding.dialogHeader.header.setOnClickListener {
            dismiss()
        }

    }

    companion object{
        /**
         * This is the fixed second argument that submit passes to onOptionChosen.
         */
        const val NONE = 0
    }
}
