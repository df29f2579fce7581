/*
 * Renders wallet history rows. The description is split into a title and a subtitle, the date and
 * running balance are formatted, and a sign and colour for the amount are chosen from the
 * transaction type, what it was for and its status. Colours are resolved once in init from the
 * activity and reused on every bind. currentColor is a mutable field that each bind first resets
 * to the primary colour and then overwrites through a chain of branches. Two self-created fund
 * paths return early and write the amount themselves, mostly without the sign; every other path
 * ends by showing the signed amount.
 */
package com.evveza.ui.adapter.home.bottomMenu

import x9.AccountHelper
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callback.PassbookCallBack
import com.evveza.R
import com.evveza.model.home.bottomMenu.PassbookHistory
import databinding.PassbookItemBinding
import dateutil.formatDate
import enums.TransactionType
import java.util.Locale
import stringutil.normalize
import nb.TextHelper

class PassbookAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<PassbookHistory>,
    callBack: PassbookCallBack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Colour chosen for the row being bound. Its value only matters within a single
     * onBindViewHolder call.
     */
    private var currentColor: Int = 0
    private val primaryColor: Int
    private val bidPlaceColor: Int
    private val bidRevertedColor: Int
    private val bidDroppedColor: Int
    private val bidWinColor: Int
    private val fundCompletedColor: Int
    private val bidRevertResultPaymentColor: Int
    private val fundPendingColor: Int
    private val fundAcceptColor: Int
    private val fundDeclineColor: Int
    private val fundFailedColor: Int
    private val defaultColor: Int

    /**
     * All colours are looked up once here rather than on each bind. fundCompletedColor reads the
     * same resource as bidWinColor, and defaultColor the same as primaryColor.
     */
    init {
        ContextCompat.getColor(activity, R.color.primary_color)
        ContextCompat.getColor(activity, R.color.amount_credit)
        currentColor = ContextCompat.getColor(activity, R.color.primary_color)
        primaryColor = ContextCompat.getColor(activity, R.color.primary_color)
        bidPlaceColor = ContextCompat.getColor(activity, R.color.passbook_bid_place)
        bidRevertedColor = ContextCompat.getColor(activity, R.color.passbook_bid_reverted)
        bidDroppedColor = ContextCompat.getColor(activity, R.color.passbook_bid_drope)
        bidWinColor = ContextCompat.getColor(activity, R.color.passbook_bid_win)
        fundCompletedColor = ContextCompat.getColor(activity, R.color.passbook_bid_win)
        bidRevertResultPaymentColor =
            ContextCompat.getColor(activity, R.color.passbook_bid_revert_result_payment)
        fundPendingColor = ContextCompat.getColor(activity, R.color.passbook_fund_pending)
        fundAcceptColor = ContextCompat.getColor(activity, R.color.passbook_fund_accept)
        fundDeclineColor = ContextCompat.getColor(activity, R.color.passbook_fund_decline)
        fundFailedColor = ContextCompat.getColor(activity, R.color.passbook_fund_failed)
        ContextCompat.getColor(activity, R.color.passbook_fund_success)
        defaultColor = ContextCompat.getColor(activity, R.color.primary_color)

    }

    inner class ViewHolder(val binding: PassbookItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            PassbookItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only returns this ViewHolder.
        viewHolder as ViewHolder
        val model = adapterList[position]
        val binding = viewHolder.binding

        // split the description at the first ':' into title (with the colon) and message
        val description = model.description
        var descriptionTitle: String
        var descriptionMsg: String
        val (titleText, subTitleText) = if (!description.isNullOrEmpty()) {
            val sepIndex = description.indexOf(":")
            // "Bid Placed: Game A" gives title "Bid Placed:" and message "Game A", both trimmed.
            // With no colon, or a colon as the last character such as "Note:", the whole untrimmed
            // description becomes the title and the subtitle is empty. A null or empty description
            // leaves both empty.
            if (sepIndex != -1 && sepIndex < description.length - 1) {
                descriptionTitle = description.substring(0, sepIndex + 1)
                descriptionTitle = descriptionTitle.trim()
                descriptionMsg = description.substring(sepIndex + 1)
                descriptionMsg = descriptionMsg.trim()
                Pair(descriptionTitle, descriptionMsg)
            } else {
                Pair(description, "")
            }
        } else {
            Pair("", "")
        }

        val title = binding.title
        val amount = binding.amount
        title.text = titleText
        binding.subtitle.text = subTitleText

        // Pattern is day/month/year, a bar, then 12-hour time with an am/pm marker.
        val formattedDate = formatDate(
            model.createdAt,
            "dd/MM/yyyy | hh:mm aa"
        )
        binding.date.text = formattedDate

        val afterAmount = model.afterAmount?.toDouble()?.toString() ?: "0"
        binding.balance.text = AccountHelper.formatAmount(afterAmount)

        // Same conversion as the balance: null becomes "0" and 25 becomes "25.0" before
        // formatting.
        val amountText = model.amount?.toDouble()?.toString() ?: "0"
        var displayStrAmount = AccountHelper.formatAmount(amountText)
        val transactionType = model.transactionType
        val safeTransactionType = TextHelper.valueOrDefault(transactionType, "")
        val safeTransactionStatus = TextHelper.valueOrDefault(model.transactionStatus, "")
        // If not found, use default
        var transactionTypeBuilder: TransactionType = TransactionType.DEBIT
        // The type string is matched against each TransactionType label ignoring case under
        // Locale.ROOT, so the result does not depend on the device locale. The first match wins; a
        // blank or unknown type stays DEBIT.
        for (type in TransactionType.all) {
            if (type.label.lowercase(Locale.ROOT) == safeTransactionType.lowercase(Locale.ROOT)) {
                transactionTypeBuilder = type
                break
            }
        }

        val finalType = transactionTypeBuilder.label
        val finalSign = transactionTypeBuilder.sign
        val finalStatus = safeTransactionStatus
        // transactionFor is normalized before the case-insensitive comparisons below, and a null
        // value becomes an empty string first.
        val finalTransactionFor = normalize(TextHelper.valueOrDefault(model.transactionFor, ""))

        // Reset needed because currentColor outlives a single bind; if no branch below matches,
        // this row would otherwise keep the previous row's colour.
        currentColor = primaryColor
        // Built before any branch changes displayStrAmount: a sign S and formatted amount A give
        // "S A".
        val signedAmount = finalSign + " " + displayStrAmount


        // Only the labels CREDIT and DEBIT, ignoring case, choose a colour; any other label keeps
        // the primary colour and still shows the signed amount.
        if (finalType.equals("CREDIT", ignoreCase = true)) {

            if (finalTransactionFor.equals("bid", true)) {
                currentColor = bidPlaceColor

            } else if (finalTransactionFor.equals("reverted", true)) {
                currentColor = bidRevertedColor

            } else if (finalTransactionFor.equals("dropped", true)) {
                currentColor = bidDroppedColor

            } else if (finalTransactionFor.equals("win", true)) {
                currentColor = bidWinColor

            } else if (finalTransactionFor.equals("revert-result-payment", true)) {
                currentColor = bidRevertResultPaymentColor

            } else if (finalTransactionFor.equals("fund-completed", true)) {
                currentColor = fundCompletedColor

            } else if (finalTransactionFor.equals("fund", true)) {
                // True when userId equals createdBy ignoring case, with nulls treated as empty, so
                // two missing ids also count as a match. Here the colour comes from the fund
                // request's status: only declined and pending change it, and other statuses keep
                // the primary colour.
                if (model.userId.orEmpty()
                        .equals(model.createdBy.orEmpty(), ignoreCase = true)
                ) {
                    val status = model.fundRequestId?.status.orEmpty()
                    if (status.equals("declined", ignoreCase = true)) {
                        currentColor = fundDeclineColor
                    } else if (status.equals("pending", ignoreCase = true)) {
                        currentColor = fundPendingColor
                    }
                    // This path returns before the final write, so the amount is shown without the
                    // sign.
                    binding.amount.setTextColor(currentColor)
                    amount.text = displayStrAmount
                    return
                } else {
                    // Here the colour comes from transactionStatus rather than the fund request.
                    // Success and pending both give the fund-completed colour, and any other
                    // status gives the default colour.
                    if (finalStatus.equals("success", true)) {
                        currentColor = fundCompletedColor
                    } else if (finalStatus.equals("pending", true)) {
                        currentColor = fundCompletedColor
                    } else {
                        currentColor = defaultColor
                    }
                }

            } else if (finalTransactionFor.equals("fund-failed", true)) {
                // A failed fund credit uses the fund-completed colour.
                currentColor = fundCompletedColor

            } else if (finalTransactionFor.equals("fund-accepted", true)) {
                // A declined status gives the fund-completed colour; every other status gives the
                // default colour.
                if (finalStatus.equals("declined", true)) {
                    currentColor = fundCompletedColor
                } else {
                    currentColor = defaultColor
                }
            }

        } else if (finalType.equals("DEBIT", ignoreCase = true)) {
            if (finalTransactionFor.equals("reverted", true)) {
                currentColor = bidRevertedColor

            } else if (finalTransactionFor.equals("bid", true)) {
                currentColor = bidPlaceColor

            } else if (finalTransactionFor.equals("bid", true)) {
                currentColor = bidPlaceColor

            } else if (finalTransactionFor.equals("fund", true)) {
                // Same own-request test as the credit branch, with nulls treated as empty.
                // Pending, failed and accepted statuses pick their colours and show the amount
                // unsigned.
                if (model.userId.orEmpty()
                        .equals(model.createdBy.orEmpty(), ignoreCase = true)
                ) {
                    val status = model.fundRequestId?.status.orEmpty()
                    if (status.equals("pending", ignoreCase = true)) {
                        currentColor = fundPendingColor
                    } else if (status.equals("failed", ignoreCase = true)) {
                        currentColor = fundFailedColor
                    } else if (status.equals("accepted", ignoreCase = true)) {
                        currentColor = fundAcceptColor
                    } else {
                        // This is the only early-return path that prefixes the sign: "S A" for
                        // sign S and amount A.
                        currentColor = defaultColor // Default color for other statuses
                        displayStrAmount = finalSign + " " + displayStrAmount
                    }
                    binding.amount.setTextColor(currentColor)
                    amount.text = displayStrAmount
                    return
                }
                // For a request not created by this user, pending takes the pending colour, failed
                // and success both take fundFailedColor, and anything else takes the default
                // colour.
                if (finalStatus.equals("pending", true)) {
                    currentColor = fundPendingColor
                } else if (finalStatus.equals("failed", true)) {
                    currentColor = fundFailedColor
                } else if (finalStatus.equals("success", true)) {
                    currentColor = fundFailedColor
                } else {
                    currentColor = defaultColor
                }

            } else if (finalTransactionFor.equals("fund-accepted", true)) {
                // This is the same colour the reset already set, so a fund-accepted debit looks
                // like an unmatched row.
                currentColor = primaryColor
            }
        }

        // Every path that reaches here shows the signed amount and replaces the unsigned text.
        displayStrAmount = signedAmount
        // The colour is set on each bind, so a recycled row never keeps the previous item's
        // colour.
        binding.amount.setTextColor(currentColor)
        amount.text = displayStrAmount
    }
}
