/*
 * A subclass passes its title, path and Gson type to the constructor and implements showList, and
 * this class does the rest. Control runs onCreate, then load, then done, and done calls showList
 * before updating the empty state, on success and on failure alike. The retry runnable reruns
 * load, so each retry sends a new request to the same path.
 */
package com.evveza.ui.activity.dashboard.fund.myWallet

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import cc.EmptyStateController
import com.evveza.ui.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import databinding.FundHistoryBinding
import ma.ScreenType
import network.ApiClient
import network.ApiResponseListener
import x9.RecyclerHelper
import java.lang.reflect.Type

/**
 * A list screen of the user's fund requests (layout fund_history): the toolbar titled [title], one
 * page of requests from [path] (the answer's data.docs read as [type]) handed to [showList], and
 * the empty state when there are none, whose retry asks again.
 */
abstract class FundHistoryActivity<T>(private val title: Int, private val path: String, private val type: Type) : BaseActivity() {
    /**
     * Set first in onCreate and read by subclasses in showList, so showList must not run before
     * onCreate.
     */
    lateinit var binding: FundHistoryBinding
    private val emptyState = EmptyStateController()

    /** Shows [list], the requests loaded (none when the request failed), in binding.recyclerView. */
    abstract fun showList(list: ArrayList<T>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FundHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.rlTop.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })
        binding.toolbar.imgBack.setOnClickListener { finish() }
        binding.toolbar.txtTitle.text = getString(title)
        RecyclerHelper.setupRecyclerView(this, binding.recyclerView)
        load()
    }

    private fun load() {
        // A new ApiClient for every request, retries included.
        ApiClient().get(this, path, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val docs = Gson().fromJson(response, JsonObject::class.java)?.getAsJsonObject("data")?.getAsJsonArray("docs")
                // type must describe ArrayList<T>; Gson does not check it against T, so a mismatch
                // fails only when rows are read. Missing data or docs gives an empty list.
                done(if (docs != null) Gson().fromJson(docs, type) else arrayListOf())
            }

            // A failure shows an empty list and the empty state.
            override fun onFailure(message: String) = done(arrayListOf())
        })
    }

    private fun done(list: ArrayList<T>) {
        showList(list)
        // Both fund histories use the PASSBOOK screen type; a size of 0 shows the empty state.
        emptyState.show(this, binding.incEmptyController, ScreenType.PASSBOOK, "", list.size, Runnable { load() })
    }
}
