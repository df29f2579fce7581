/*
 * onCreate sets up the toolbar and list, then loadWinners fetches one page and hands the parsed
 * rows to showWinners, which both the success and the failure path reach. winList is the shared
 * state: each success replaces it, a failure keeps it, and showWinners reads it for the adapter
 * and for the empty-state count.
 */
package com.evveza.ui.activity.dashboard.fund

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import cc.EmptyStateController
import com.evveza.R
import com.evveza.model.home.bottomMenu.myBids.Docs
import com.evveza.ui.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import da.DateUtils
import databinding.WinnerHistoryBinding
import databinding.WinnerHistoryItemBinding
import ma.ScreenType
import network.ApiClient
import network.ApiResponseListener
import utils.AmountFormatter
import x9.RecyclerHelper

/**
 * The user's winning bids (opened from the wallet): game, digit, amount won and date, newest
 * first, from the bid history filtered on the "win" status.
 */
class WinnerHistoryActivity : BaseActivity() {
    lateinit var binding: WinnerHistoryBinding
    private val apiClient = ApiClient()
    private val emptyStateController = EmptyStateController()
    /**
     * Starts empty and is replaced whole on each successful load.
     */
    var winList: ArrayList<Docs> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WinnerHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.rlTop.visibility = View.GONE
        // Back only finishes this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        binding.toolbar.imgBack.setOnClickListener { finish() }
        binding.toolbar.txtTitle.text = getString(R.string.winner_history)
        RecyclerHelper.setupRecyclerView(this, binding.recyclerView)
        loadWinners()
    }

    private fun loadWinners() {
        // Only the first page of at most 50 wins is requested; older wins are not shown.
        apiClient.get(this, "api/get-bid-history?bidStatus=win&page=1&limit=50", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                // A missing data object or docs array gives null, which becomes an empty list
                // below.
                val docs = Gson().fromJson(response, JsonObject::class.java)?.getAsJsonObject("data")?.getAsJsonArray("docs")
                winList = if (docs != null) Gson().fromJson(docs, object : TypeToken<ArrayList<Docs>>() {}.type) else arrayListOf()
                showWinners()
            }

            // A failure keeps winList as it was: empty on the first load, the last good list after
            // a retry.
            override fun onFailure(message: String) = showWinners()
        })
    }

    private fun showWinners() {
        // A fresh adapter each time, over the current list.
        binding.recyclerView.adapter = WinnerHistoryAdapter(this, winList)
        // A count of 0 shows the empty state, and its retry runs loadWinners again.
        emptyStateController.show(this, binding.incEmptyController, ScreenType.GAME_BID_HISTORY, "", winList.size, Runnable { loadWinners() })
    }

    /** One row per winning bid. */
    class WinnerHistoryAdapter(private val activity: Activity, private val list: ArrayList<Docs>) :
        RecyclerView.Adapter<WinnerHistoryAdapter.ViewHolder>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(WinnerHistoryItemBinding.inflate(LayoutInflater.from(activity), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bid = list[position]
            // Null names are dropped: ("A", null) gives "A", and ("A", "B") gives "A - B".
            holder.binding.tvGame.text = listOfNotNull(bid.providerName, bid.gameName).joinToString(" - ")
            holder.binding.tvDigit.text = bid.bidDigit
            // A missing amount shows as 0: null becomes 0f, which is passed on as "0.0".
            holder.binding.tvWinAmount.text = AmountFormatter.format((bid.winAmount ?: 0f).toString())
            // Day/month/year, a bar, then a 12-hour time with its AM/PM marker.
            holder.binding.tvDate.text = DateUtils.formatDate(bid.createdAt, "dd/MM/yyyy | hh:mm aa")
        }

        class ViewHolder(val binding: WinnerHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
