/*
 * Lists the UnifiedModel entries from the user info that ViewUtils.getUserInfo returns, read
 * inside the callback passed to locationHelper.load. loadHistory attaches a new adapter over
 * historyItems, stops the refresh spinner and passes the item count to EmptyStateController, whose
 * callback reruns loadHistory. Swipe refresh also calls loadHistory but does not re-read user
 * info, so it redraws the list that was last stored.
 */
package com.evveza.ui.activity.dashboard.fund.unified

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import cc.EmptyStateController
import com.evveza.model.auth.UnifiedModel
import k0.ViewUtils
import com.evveza.R
import com.evveza.ui.adapter.home.bottomMenu.fund.unified.UnifiedHistoryAdapter
import com.evveza.ui.base.BaseActivity
import ma.ScreenType
import databinding.UnifiedHistoryBinding
import tc.LocationHelper
import x9.RecyclerHelper
import ya.UserAction

class UnifiedHistoryActivity : BaseActivity() {

    lateinit var binding: UnifiedHistoryBinding
    private lateinit var analyticsEvent: UserAction
    private val locationHelper = LocationHelper()
    var historyItems: ArrayList<UnifiedModel> = arrayListOf()
    private val emptyStateHelper = EmptyStateController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UnifiedHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.root.visibility = View.GONE

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        //  Back button
        binding.toolbar.btnBack.setOnClickListener {
            finish()
        }

        binding.toolbar.tvTitle.text = getString(R.string.upi_id_history)
        analyticsEvent = UserAction.ACTION_USER_ENTER

        RecyclerHelper.setupList(context, binding.recyclerView)

        binding.swipeRefresh.setOnRefreshListener {
            loadHistory()
        }

        // Until the load callback runs the list is empty, so an early swipe refresh passes a count
        // of zero.
        historyItems = arrayListOf()
        locationHelper.load(this) {
            // A null user info falls back to an empty list instead of keeping the old one.
            historyItems = ViewUtils.getUserInfo(this)?.unifiedArray ?: arrayListOf()
            loadHistory()
        }

    }

    private fun loadHistory() {

        // A fresh adapter is built on every call instead of notifying the old one, and its item
        // callback does nothing.
        val adapter = UnifiedHistoryAdapter(
            activity = context,
            adapterList = historyItems,
            callBack = {

            }
        )
        binding.recyclerView.adapter = adapter


        // Cleared on every call, whether or not a swipe started the refresh.
        binding.swipeRefresh.isRefreshing = false

        emptyStateHelper.show(
            activity = context,
            binding = binding.incEmptyController,
            screenType = ScreenType.UNIFIED_HISTORY,
            emptyMessage = "",
            arrayCount = historyItems.size,
            callback = {
                loadHistory()
            }
        )
    }
}
