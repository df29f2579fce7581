/*
 * Shows a paged passbook history list that reloads on swipe-to-refresh, on a page change and on a
 * local PASSBOOK broadcast. Every load goes through fetchPassbookHistory. It clears the list and
 * requests the current page from api/get-passbook-history, handing the response to a
 * DepositFetchCallback built with this fragment. updateUi then rebinds the adapter to passbookList
 * and hides the list layout when it is empty. On page 1 it also sets up the pagination control
 * from passbookModel's total pages, so passbookModel must be filled before updateUi runs.
 */
package com.evveza.ui.fragment

import ya.UserAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import network.ApiClient
import broadcast.BroadcastActions
import bd.DepositFetchCallback
import com.evveza.model.home.bottomMenu.PassbookHistory
import com.evveza.model.home.bottomMenu.PassbookModel
import com.evveza.ui.adapter.home.bottomMenu.PassbookAdapter
import databinding.PassbookBinding
import rg.Logger
import kb.PaginationHelper
import x9.RecyclerHelper
import k0.ViewUtils

class FragmentPassbook : Fragment() {

    lateinit var binding: PassbookBinding
    var passbookList = ArrayList<PassbookHistory>()
    val paginationHelper = PaginationHelper()
    var passbookModel: PassbookModel? = null
    var fragmentActivity: FragmentActivity? = null
    /**
     * One-based page number sent in the page query parameter; the pagination listener overwrites
     * it and fetchPassbookHistory reads it.
     */
    var page = 1
    val logTag = "tagPassbook"
    private var userAction: UserAction? = null
    val apiClient = ApiClient()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PassbookBinding.inflate(inflater, container, false)
        fragmentActivity = requireActivity()
        userAction = UserAction.ACTION_USER_ENTER
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerHelper.configure(requireActivity(), binding.rvPassbook)

        // A refresh reloads whichever page is current rather than going back to page 1.
        binding.swipeRefresh.setOnRefreshListener { fetchPassbookHistory(false) }
        if (!fragmentActivity!!.isFinishing) {
            LocalBroadcastManager.getInstance(fragmentActivity!!).registerReceiver(receiverPassbookHistory, IntentFilter(BroadcastActions.actionName(BroadcastActions.PASSBOOK)))
        }

        fetchPassbookHistory(false)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated so the receiver does not outlive the view.
        LocalBroadcastManager.getInstance(fragmentActivity!!).unregisterReceiver(receiverPassbookHistory)
        super.onDestroyView()
    }

    fun updateUi() {
        // A new adapter is built on every call instead of notifying the old one, so the rows shown
        // match passbookList as it stands at this moment.
        binding.rvPassbook.adapter = PassbookAdapter(requireActivity(), this@FragmentPassbook.passbookList, { })
        binding.swipeRefresh.isRefreshing = false

        if (passbookList.isNotEmpty()) {
            binding.layoutPassbook.visibility = View.VISIBLE
        } else {
            binding.layoutPassbook.visibility = View.GONE
        }

        // Pagination is only rebuilt on page 1; on later pages the existing control stays, and its
        // listener stores the chosen page and then refetches. passbookModel must be non-null here
        // or the !! throws.
        if (page == 1) {
            paginationHelper.setup(requireActivity(), binding.incPagination,
                    passbookModel!!.getTotalPages(), { page = it; fetchPassbookHistory(false) })
        }
    }

    fun fetchPassbookHistory(showProgress: Boolean) {
        if (!isAdded || activity == null) return

        // Replaces the list with an empty one before each request.
        passbookList = ArrayList()

        // With page = 2 the query becomes ?page=2&limit=10, so each page holds at most ten
        // entries.
        apiClient.request(requireActivity(), ViewUtils.buildUrl("api/get-passbook-history", "?page=" + page + "&limit=10"),
                null, null, DepositFetchCallback(3, showProgress, this))
    }

    private val receiverPassbookHistory: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast can arrive after the fragment is detached; this returns before any
            // view or activity is touched, the same guard fetchPassbookHistory uses.
            if (!isAdded || activity == null) return

            val action = intent.action
            Logger.log(logTag, action!!)

            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, BroadcastActions.actionName(BroadcastActions.PASSBOOK))) {
                    fetchPassbookHistory(false)
                }
            }
        }
    }
}
