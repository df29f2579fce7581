/*
 * Shows the bank details history list with pull-to-refresh and an empty state. onCreate sets up
 * the header, the list and the refresh listener, clears historyList and starts the fetch with a
 * DepositFetchCallback. setupHistoryList, which takes the activity as a parameter, builds an
 * adapter of type 6 over historyList and stops the refresh spinner. It then passes the list size
 * to emptyStateHelper and makes the "click here" part of the empty-state text bold and clickable.
 * HistoryRefreshCallback instances handle both swipe refresh and results from started activities.
 */
package com.evveza.ui.activity.dashboard.fund.bank

import ad.BackPressCallback
import ad.ClickListener
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import bd.BankLinkSpan
import bd.DepositFetchCallback
import bd.HistoryRefreshCallback
import bd.ResultAdapterCallback
import cc.EmptyStateController
import com.evveza.R
import com.evveza.model.auth.BankAccountsModel as BankHistoryModel
import com.evveza.ui.adapter.home.bottomMenu.fund.bank.BankHistoryAdapter
import com.evveza.ui.base.BaseActivity
import e6.ApiCallback
import androidx.activity.result.contract.ActivityResultContracts
import ma.ScreenType
import databinding.ActivityBankHistoryBinding as BankHistoryBinding
import tc.LocationHelper
import x9.RecyclerHelper
import ya.UserAction

class BankHistoryActivity : BaseActivity() {
  companion object {
    const val DEFAULT_FLAG: Int = 0
    /**
     * Builds a new adapter over the current historyList on each call instead of updating an
     * existing one, so the rows match the list as it is at that moment.
     */
    fun setupHistoryList(activity: BankHistoryActivity) {
      /* Adapter */
      // 6 is the adapter type used for this list
      val adapter = BankHistoryAdapter(
        activity.currentActivity(), activity.historyList, 6,
        ResultAdapterCallback(0)
      )
      activity.binding.rv.setAdapter(adapter)

      // Stop swipe refresh indicator after updating the list
      activity.binding.swipeRefreshLayout.isRefreshing = false

      /* Empty State */
      activity.emptyStateHelper.show(
        activity.currentActivity(),
        activity.binding.incEmptyController,
        ScreenType.BANK_HISTORY,
        "",
        activity.historyList.size,
        ApiCallback(activity, 11)
      )
      // The clickable phrase is found inside the formatted sentence. If it starts at index 4 and
      // has 4 characters, endIndex is 8 and the spans cover indices 4 to 7.
      val clickableText: String = activity.getString(R.string.click_here_text)
      val fullSpannableTextWithHere: String = activity.getString(R.string.add_bank_clickable_text, clickableText)
      val startIndex: Int = fullSpannableTextWithHere.indexOf(clickableText)
      val endIndex: Int = startIndex + clickableText.length
      val spannableString: SpannableString = SpannableString(fullSpannableTextWithHere)
      val clickableSpan: ClickableSpan = BankLinkSpan(activity)
      // indexOf returns -1 when the formatted text lacks the phrase. In that case no span is set
      // and the sentence shows as plain text.
      if (startIndex >= 0 && endIndex <= fullSpannableTextWithHere.length) {
        // Exclusive on both ends, so text inserted at either edge is not pulled into the link or
        // the bold style.
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      activity.binding.incEmptyController.tvAddBankClickHere.text = spannableString
      // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent highlight
      // colour set below removes the tint shown while the link is pressed.
      activity.binding.incEmptyController.tvAddBankClickHere.movementMethod = LinkMovementMethod.getInstance()
      activity.binding.incEmptyController.tvAddBankClickHere.highlightColor = Color.TRANSPARENT
    }
  }

  /**
   * View binding instance for accessing all UI components in the activity layout.
   */
  lateinit var binding: BankHistoryBinding

  /**
   * Current user action triggered on this screen.
   */
  lateinit var actionSource: UserAction

  /**
   * Runs the bank history request.
   */
  val responseLoader: LocationHelper = LocationHelper()

  /**
   * List to store bank history data.
   */
  var historyList: ArrayList<BankHistoryModel> = arrayListOf()

  /**
   * Shows the empty state of the list.
   */
  val emptyStateHelper: EmptyStateController = EmptyStateController()

  /**
   * Tag for log statements.
   */
  val tag: String = "tagAddBank"
  /**
   * The list is set up and historyList reset before the fetch starts, so the fetch callback works
   * with an empty list and a prepared view.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = BankHistoryBinding.inflate(layoutInflater)
    setContentView(binding.root)
    binding.header.ivArrowRightIcon.visibility = View.GONE
    // The back callback is bound to this activity's lifecycle.
    onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 6))
    binding.header.ivLeftIcon.setOnClickListener(ClickListener(this, 4))
    binding.header.tvScreenTitle.text = getString(R.string.bank_details_history)
    actionSource = UserAction.ACTION_USER_ENTER
    RecyclerHelper.setup(currentActivity(), binding.rv)
    // The swipe listener is registered before the first fetch, so a pull during that fetch is
    // handled too.
    binding.swipeRefreshLayout.setOnRefreshListener(HistoryRefreshCallback(this))

    /*Request Array List*/
    historyList = arrayListOf()

    /*Response Loader*/
    responseLoader.fetch(this, DepositFetchCallback(0, true, this@BankHistoryActivity))
  }

  /**
   * Registered in a property initializer, which runs before the activity starts. Each result is
   * passed to a separate HistoryRefreshCallback instance.
   */
  val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HistoryRefreshCallback(this))
}
