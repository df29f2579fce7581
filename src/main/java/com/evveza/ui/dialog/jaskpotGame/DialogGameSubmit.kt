/*
 * Shows a bottom sheet that summarizes a list of bids before they are submitted: the game name,
 * subtitle, today's date, the wallet balance, the bid count and total, and the balance left after
 * the bids. The bids list is shared with GameSubmitBidsAdapter, and the adapter's callback reruns
 * updateBidSummary, so totals and warnings are recomputed from the same list the adapter shows.
 * updateBidSummary decides whether the submit row or a warning is visible. Pressing submit calls
 * listener.onProceed and then closes the sheet. Because the constructor arguments are not saved, a
 * recreated instance dismisses itself in onCreate.
 */
package com.evveza.ui.dialog.jaskpotGame

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.DialogCallback
import clicks.OnClickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.GameSubmitBidsAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import fa.ApiConfig
import databinding.GameSubmitBinding
import x9.AccountHelper.AccountBalanceChecker
import x9.RecyclerHelper
import rg.Logger
import k0.ViewUtils
import java.math.BigDecimal

/**
 * This dialog summarizes submitted bids and calculates updated balance information.
 */
class DialogGameSubmit(
    val gameName: String? = "",
    val subTitle: String? = "",
    val bids: ArrayList<BidSubmitGameModel> = arrayListOf(),
    val gameType: ApiConfig? = ApiConfig.GAME_GAME,
    val listener: DialogCallback? = null
) : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException, so updateBidSummary must not run before the view
     * exists.
     */
    lateinit var binding: GameSubmitBinding
    /**
     * Assigned in onViewCreated with the same bids list that updateBidSummary totals, so the rows
     * and the summary stay in step.
     */
    lateinit var adapter: GameSubmitBidsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds only while the base class builds a BottomSheetDialog, and the show
        // listener below relies on that type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Sets initial behavior as non-expanded
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.evveza.R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Setting STATE_COLLAPSED on each show keeps the sheet at its peek height instead
                // of opening fully expanded.
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GameSubmitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subTitleText.text = subTitle
        binding.gameNameText.text = gameName

        // Uses the device clock and locale at view creation, and the text is not refreshed later.
        val timeString = DateFormat.format("dd MMM yyyy, EEEE", System.currentTimeMillis()).toString()
        Logger.log("accurate current date", timeString)

        binding.dateText.text = timeString

        // The header balance is read once here, while updateBidSummary reads the balance again on
        // every recompute.
        val balance = ViewUtils.getBalance(requireActivity())
        val formatted = AccountBalanceChecker.formatAmount(balance)
        binding.balanceText.text = formatted

        // The recycler is set up before the adapter is attached further down in this method.
        RecyclerHelper.setupRecyclerView(requireActivity(), binding.bidsRecycler)

        binding.cancelInclude.root.text = getString(R.string.btn_cancel)
        binding.submitInclude.root.text = getString(R.string.btn_submit)

        // Listeners
        binding.closeInclude.closeButton.setOnClickListener(OnClickAdapter(1) { dismiss() })
        binding.cancelInclude.root.setOnClickListener(OnClickAdapter(1) { dismiss() })
        // onProceed runs before dismiss, so the listener is called while the sheet is still
        // attached; with no listener, a tap only closes the sheet.
        binding.submitInclude.root.setOnClickListener(OnClickAdapter(1) {
            listener?.onProceed()
            dismiss()
        })

        // Adapter
        adapter = GameSubmitBidsAdapter(
            requireActivity(),
            bids,
            gameType ?: ApiConfig.GAME_GAME,
            { _, _ ->
                updateBidSummary()
            }
        )
        binding.bidsRecycler.adapter = adapter

        // Draws the first summary; after this, the adapter callback reruns it.
        updateBidSummary()
    }

    /**
     * Calculates total bid amount, validates wallet balance, and updates UI.
     */
    fun updateBidSummary() {
        // Clears any loader the host activity may be showing before the summary is rebuilt.
        hideProgressDialog()

        // Starts from defaultCount (0), so an empty list gives a total of 0; for bids of 100 and
        // 50, the loop ends at 150.
        var totalAmount = defaultCount

        if (bids.isNotEmpty()) {
            for (model in bids) {
                totalAmount += model.amount
            }

            val count =  bids.size
            binding.bidCountText.text = count.toString()
            binding.bidsLayout.visibility = View.VISIBLE

        } else {
            val count = 0
            binding.bidCountText.text = count.toString()
            // With no bids, the count reads 0 and the bids layout is hidden, but the balance
            // checks below still run.
            binding.bidsLayout.visibility = View.GONE
        }

        // Update total bid amount text
        binding.totalText.text = totalAmount.toString()

        // ==============================
        // Wallet Balance Validation
        // ==============================

        val currentBalance = ViewUtils.getBalance(requireActivity())

        Logger.log(
            "WalletBalance",
            "\nCheckFrom=> Subtraction -\nTotalBalance=> $currentBalance\nArithmeticAmount=> ${totalAmount.toString().toLongOrNull() ?: 0}"
        )

        // Calculate balance after bid
        val balanceAfterBid = BigDecimal(currentBalance)
            .subtract(BigDecimal(totalAmount.toString()))
            .toString()

        // Display formatted balance after deduction
        binding.balanceAfterText.text = AccountBalanceChecker.formatAmount(balanceAfterBid)

        val hasEnoughBalance = AccountBalanceChecker.isBalanceAvailable(requireActivity())
        val withinLimit = AccountBalanceChecker.isBidWithinLimit(totalAmount, ViewUtils.getBalance(requireActivity()))

        // Hide warnings initially
        binding.warningLayout.visibility = View.GONE

        // Insufficient balance is checked before the limit, so at most one warning shows, and the
        // submit row is visible only when both checks pass.
        if (!hasEnoughBalance) {
            binding.submitLayout.visibility = View.GONE
            binding.warningLayout.visibility = View.VISIBLE
            binding.warningText.text = getString(R.string.insufficient_account_balance)
        } else if (!withinLimit) {
            binding.submitLayout.visibility = View.GONE
            binding.warningLayout.visibility = View.VISIBLE
            binding.warningText.text = getString(R.string.bid_amount_exceed_account)
        } else {
            binding.warningLayout.visibility = View.GONE
            binding.submitLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Helper to hide common progress dialog (if attached).
     */
    fun hideProgressDialog() {
        (requireActivity() as? BaseActivity)?.hideLoader()
    }

    companion object {
        /**
         * Starting value of the running total in updateBidSummary.
         */
        const val defaultCount = 0
    }
}
