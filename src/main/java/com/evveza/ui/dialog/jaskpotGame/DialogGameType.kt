/*
 * Shows a bottom sheet with the game name, today's date and two session rows, open and close, each
 * made visible only when the matching flag in gameType is set. Tapping a visible row reports the
 * choice to the BidInfo listener and closes the sheet. Cancel just closes it.
 */
package com.evveza.ui.dialog.jaskpotGame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.GameTypeBinding
import da.DateUtils

/**
 * Bottom sheet that lets the user pick the open or close session of a game.
 */
class DialogGameType(
    val gameName: String = "",
    val gameType: GameTypeModel? = null,
    val listener: BidInfo? = null
): BaseBottomSheetDialogFragment() {

    lateinit var binding: GameTypeBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GameTypeBinding.inflate(inflater, container, false)

        // Initial visibility state
        binding.openSessionView.visibility = View.GONE
        // Both rows start hidden, so when gameType is null neither is shown and only cancel can be
        // used.
        binding.closeSessionView.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Populate UI data
        binding.gameNameText.text = gameName
        // The current time is passed with its source pattern and reformatted to a day, short month
        // and year pattern for the header.
        binding.dateText.text = DateUtils.formatDate(
            DateUtils.now(),
            "yyyy-MM-dd HH:mm:ss",
            "dd MMM, yyyy"
        )

        gameType?.let {
            if(it.openSession)
                binding.openSessionView.visibility = View.VISIBLE
            else
                binding.openSessionView.visibility = View.GONE

            if(it.closeSession)
                binding.closeSessionView.visibility = View.VISIBLE
            else
                binding.closeSessionView.visibility = View.GONE
        }

        // Click listeners
        binding.openSessionView.setOnClickListener {
            // The chosen session goes to the listener as "Open" or "Close" with its index, then the sheet closes.
            listener?.onOptionChosen("Open", 0)
            dismiss()
        }

        binding.closeSessionView.setOnClickListener {
            // With a null listener, the tap only dismisses the sheet.
            listener?.onOptionChosen("Close", 1)
            dismiss()
        }

        binding.cancelInclude.cancelButton.setOnClickListener {
            dismiss()
        }
    }
}
