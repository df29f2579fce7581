/*
 * Shows a paged list of passbook history entries loaded from the server. onCreate sets up the
 * layout, back handling, the list and pull-to-refresh, then requests the first page.
 * fetchPassbookHistory empties passbooks and requests the page held in currentPage, ten entries
 * per page. refreshUi is a static helper that takes the activity. It builds a new adapter over
 * passbooks, stops the refresh spinner, sets up the pagination bar while on page 1 and updates the
 * empty-state view. passbooks, passbookModel and currentPage are the state these steps share.
 */
package com.evveza.ui.activity.dashboard.passbook

import ad.PaginationCallback
import android.os.Bundle
import android.view.View
import bd.DepositFetchCallback
import cc.EmptyStateController
import com.evveza.R
import com.evveza.model.home.bottomMenu.PassbookHistory
import com.evveza.model.home.bottomMenu.PassbookModel
import com.evveza.ui.adapter.home.bottomMenu.PassbookAdapter
import com.evveza.ui.base.BaseActivity
import fd.ApiResponseCallback
import k0.ViewUtils
import id.BackPressedCallback
import id.ItemCallback
import kb.PaginationHelper
import ma.ScreenType
import databinding.ActivityPassbookBinding as ClickListenerSingleDigitBulk
import network.ApiClient
import x9.RecyclerHelper
import ya.UserAction

class PassbookActivity: BaseActivity() {
    lateinit var binding: ClickListenerSingleDigitBulk

    var userAction: UserAction? = null

    var passbookModel: PassbookModel? = null

    var passbooks: ArrayList<PassbookHistory> = ArrayList()

    val paginator = PaginationHelper()
    val requestHelper = ApiClient()

    /**
     * Page numbers start at 1. The pagination callback writes this value and fetchPassbookHistory
     * puts it into the query string.
     */
    var currentPage = 1

    val emptyStateController = EmptyStateController()

    companion object {
        const val DEFAULT_CODE = 0
        // A new adapter is built on every call, so the list shown is replaced rather than appended
        // to.
        fun refreshUi(activity: PassbookActivity) {
            val adapter = PassbookAdapter(activity, activity.passbooks, ItemCallback { data, view ->
                // Item Click..
            })

            activity.binding.recyclerView.adapter = adapter

            //empty view..
            activity.binding.swipeRefresh.isRefreshing = false
            if (activity.passbooks.isNotEmpty()) {
                activity.binding.emptyView.visibility = View.VISIBLE
            } else {
                activity.binding.emptyView.visibility = View.GONE
            }

            // The pagination bar is set up only on page 1, so moving to another page does not
            // rebuild it. A null passbookModel gives 0 total pages.
            if (activity.currentPage == 1) {
                val totalPage = if (activity.passbookModel != null) {
                    activity.passbookModel!!.totalPages
                } else {
                    0
                }
                // Picking page "3" stores 3 in currentPage and refetches, which requests page=3.
                activity.paginator.setup(activity, activity.binding.incPagination, totalPage, PaginationCallback { page ->
                    activity.currentPage = page.toInt()
                    activity.fetchPassbookHistory(true)
                })
            }


            // The item count passed is passbooks.size, for example 0 after an empty response.
            activity.emptyStateController.show(activity, activity.binding.incEmptyController, ScreenType.PASSBOOK, "", activity.passbooks.size, ApiResponseCallback { code, value ->

            })
        }
    }

    fun fetchPassbookHistory(isRefresh: Boolean) {
        // The list is replaced before the request goes out, so entries from the previous page are
        // not kept.
        passbooks = ArrayList()

        // With currentPage 2 the query is "?page=2&limit=10".
        val passbookHistoryURL = ViewUtils.buildUrl("api/get-passbook-history", "?page=$currentPage&limit=10")

        requestHelper.request(this@PassbookActivity, passbookHistoryURL, onResponseSuccess = DepositFetchCallback(4, isRefresh, this@PassbookActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ClickListenerSingleDigitBulk.inflate(layoutInflater)
        setContentView(binding.root)

        userAction = UserAction.ACTION_USER_ENTER


        //handle back press
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))


        binding.toolbar.title.text = getString(R.string.title_passbook)

        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }


        RecyclerHelper.setup(this, binding.recyclerView)
        binding.emptyView.visibility = View.GONE

        // Pull-to-refresh reloads the current page, not page 1.
        binding.swipeRefresh.setOnRefreshListener {
            fetchPassbookHistory(true)
        }

        fetchPassbookHistory(true)
    }
}
