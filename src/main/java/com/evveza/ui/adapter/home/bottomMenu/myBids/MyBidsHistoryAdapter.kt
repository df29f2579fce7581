/*
 * Renders a user's bid history rows from Docs entries: game name, bid digit, amount, bid id,
 * provider line, creation date and time, and a status label whose text and color depend on the bid
 * status. The filter type given at construction decides, for every row alike, whether the provider
 * row is shown. Status colors are resolved once in the init block and reused on every bind. Rows
 * are read from the list by position, so the caller must notify the adapter after changing it.
 */
package com.evveza.ui.adapter.home.bottomMenu.myBids

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evveza.R
import com.evveza.model.home.bottomMenu.myBids.Docs

import da.DateUtils
import constants.ApiConstants
import callback.CallBack
import enums.BidStatus
import databinding.ItemMyBidsHistoryBinding

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

class MyBidsHistoryAdapter(
    val activity: Activity,
    val filterType: Int,
    val adapterList: ArrayList<Docs>,
    callBack: CallBack
) : RecyclerView.Adapter<MyBidsHistoryAdapter.ViewHolder>() {
    /**
     * All of these are assigned once in init from color resources; fallbackColor is used for any
     * status value not matched in onBindViewHolder.
     */
    val placedColor: Int
    val runningColor: Int
    val primaryColor: Int
    val revertedColor: Int
    val droppedColor: Int
    val fallbackColor: Int


    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.apply {
            val current: Docs = adapterList[position]

            // Provider name, followed by the capitalised game session when there is one
            var providerNameStr = current.providerName ?: ""
            // When the provider row is hidden, providerNameStr keeps the bare provider name and is
            // still written to tvProvider.
            if (ApiConstants.isTypeWithoutProvider(filterType)) {
                llProvider.visibility = View.GONE
            } else if (ApiConstants.isTypeWithoutSession(filterType)) {
                llProvider.visibility = View.GONE
            } else {
                llProvider.visibility = View.VISIBLE
                var gameSession = current.gameSession ?: ""
                if (!TextUtils.isEmpty(gameSession)) {
                    if (gameSession.isNotEmpty()) {
                        // Only the first letter is raised, so session "open" with provider "Alpha"
                        // gives "Alpha (Open)".
                        gameSession = gameSession[0].uppercaseChar() + gameSession.substring(1)
                    }
                    providerNameStr = current.providerName + " (" + gameSession + ")"
                } else {
                    providerNameStr = current.providerName ?: ""
                }
            }


            tvGameName.text = current.gameName
            tvBidDigit.text = current.bidDigit
            tvAmount.text = current.amount.toString()
            tvBidId.text = current.getBidId()
            tvProvider.text = providerNameStr
            // createdAt is parsed with an ISO-style pattern whose trailing Z is a literal and
            // reformatted to day/month/year; the same text fills both date views.
            val datePath = DateUtils.convertDate(
                current.createdAt,
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd/MM/yyyy"
            )
            val timePath = DateUtils.formatTime(current.createdAt, "hh:mm aa")
            tvDate.text = datePath
            tvPlacedDate.text = datePath
            tvTime.text = timePath

            val bidStatus = current.bidStatus
            // A null or empty status, or one that matches no BidStatus value ignoring case, falls
            // back to PLACED, so "WIN" and "win" pick the same entry.
            val statusText =
                if (TextUtils.isEmpty(bidStatus)) BidStatus.WINNING_STATUS_PLACED else BidStatus.entries.firstOrNull { status ->
                    status.value.lowercase(
                        Locale.ROOT
                    ) == bidStatus?.lowercase(Locale.ROOT)
                } ?: BidStatus.WINNING_STATUS_PLACED


            var status = activity.getString(statusText.labelRes)

            // Branches on the resolved entry's value, not the raw string, so the else branch is
            // reached only by a BidStatus value outside these five.
            when (statusText.value.lowercase(Locale.ROOT)) {
                "placed" -> tvStatus.setTextColor(placedColor)

                "win" -> {
                    val winningAmountText =
                        current.winAmount?.let { amountDecimal ->
                            val formatter = NumberFormat.getCurrencyInstance(Locale.forLanguageTag("en-IN")) as DecimalFormat
                            formatter.maximumFractionDigits = 0
                            formatter.format(amountDecimal).trim()
                        } ?: "N/A"

                    status = status + " " + winningAmountText
                    tvStatus.setTextColor(runningColor)
                }

                "loss" -> tvStatus.setTextColor(primaryColor)

                "reverted" -> tvStatus.setTextColor(revertedColor)

                "dropped" -> tvStatus.setTextColor(droppedColor)

                else -> tvStatus.setTextColor(
                    fallbackColor
                )
            }

            tvStatus.text = status
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemMyBidsHistoryBinding = ItemMyBidsHistoryBinding.inflate(
            LayoutInflater.from(activity), parent, false
        )
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemMyBidsHistoryBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Runs after the primary constructor, so activity is available for resolving the colors, and
     * each color val gets its only assignment here.
     */
    init {
        placedColor = ContextCompat.getColor(activity, R.color.bid_place)
        runningColor = ContextCompat.getColor(activity, R.color.running_game)
        primaryColor = ContextCompat.getColor(activity, R.color.primary_color)
        revertedColor = ContextCompat.getColor(activity, R.color.bid_revert)
        droppedColor = ContextCompat.getColor(activity, R.color.bid_dropped)
        fallbackColor = ContextCompat.getColor(activity, R.color.primary_color)

    }
}
