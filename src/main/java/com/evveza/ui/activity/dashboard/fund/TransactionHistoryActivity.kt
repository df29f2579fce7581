/*
 * Lists transactions grouped under date labels, with each TransactionDateTitleModel holding a
 * label and its list of TransactionDateWiseModel rows. The rows are built in onCreate from literal
 * values rather than loaded, giving three groups with three, three and one entries. The adapter
 * receives an empty click handler, so tapping a row does nothing.
 */
package com.evveza.ui.activity.dashboard.fund

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateTitleModel
import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel
import com.evveza.ui.adapter.home.bottomMenu.fund.transaction.TransactionDateTitleAdapter
import com.evveza.ui.base.BaseActivity
import databinding.TransactionHistoryBinding
import x9.RecyclerHelper

class TransactionHistoryActivity : BaseActivity() {
    lateinit var binding: TransactionHistoryBinding
    private var transactionList = ArrayList<TransactionDateTitleModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TransactionHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.rlTop.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        binding.toolbar.imgBack.setOnClickListener {
            finish()
        }

        binding.toolbar.txtTitle.text = getString(R.string.transaction_history)

        // The list is replaced before filling, so a second onCreate on a new instance starts from
        // an empty list.
        transactionList = ArrayList()
        RecyclerHelper.setupRecyclerView(this, binding.rvTransctionHistory)

        val playedAt = ArrayList<TransactionDateWiseModel>()
        // Amounts are passed as ready-formatted strings, such as "1,250", so the adapter shows
        // them as given without running them through AmountFormatter.
        playedAt.add(TransactionDateWiseModel("600", 3))
        playedAt.add(TransactionDateWiseModel("315", 4))
        playedAt.add(TransactionDateWiseModel("1,250", 3))
        transactionList.add(TransactionDateTitleModel("Today", playedAt))


        val playedAtTwo = ArrayList<TransactionDateWiseModel>()
        playedAtTwo.add(TransactionDateWiseModel("400", 3))
        playedAtTwo.add(TransactionDateWiseModel("600", 4))
        playedAtTwo.add(TransactionDateWiseModel("200", 7))
        transactionList.add(TransactionDateTitleModel("Yesterday", playedAtTwo))

        val playedAtThree = ArrayList<TransactionDateWiseModel>()
        playedAtThree.add(TransactionDateWiseModel("2,590", 3))
        transactionList.add(TransactionDateTitleModel("8 Aug, 2024", playedAtThree))

        // The adapter gets the completed list in one step, so no later notify call is needed.
        val adapter = TransactionDateTitleAdapter(
            this@TransactionHistoryActivity,
            transactionList
        ) { }
        binding.rvTransctionHistory.adapter = adapter
    }
}
