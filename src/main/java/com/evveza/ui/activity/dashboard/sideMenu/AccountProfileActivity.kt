/*
 * Shows the account screen with a toolbar, a save button and a list of saved payment methods.
 * onCreate builds a fixed list of four SaveCardListModel entries in code and hands it to
 * SaveCardListAdapter. Nothing is requested from the network.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.os.Bundle
import com.evveza.R
import com.evveza.model.home.sideMenu.SaveCardListModel
import com.evveza.ui.adapter.home.sideMenu.SaveCardListAdapter
import com.evveza.ui.base.BaseActivity
import id.BackPressedCallback
import id.ItemCallback
import databinding.AccountProfileBinding
import x9.RecyclerHelper

class AccountProfileActivity: BaseActivity() {
    lateinit var binding: AccountProfileBinding

    /**
     * This list is replaced in onCreate before the adapter receives it.
     */
    var savedCards: ArrayList<SaveCardListModel> = ArrayList()

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //handle back press
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))


        binding.toolbar.title.text = getString(R.string.title_account)


        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }




        binding.saveLayout.saveButton.text = getString(R.string.btn_save)



        binding.saveLayout.saveButton.setOnClickListener {

        }



        // The recycler is set up before the adapter is attached further down.
        RecyclerHelper.setup(this, binding.recyclerView)


        savedCards = ArrayList()

        // Each entry passes 1 as its first argument, followed by a label and a display string.
        savedCards.add(SaveCardListModel(1, "Debit/Credit", "**** 7820"))

        savedCards.add(SaveCardListModel(1, "Paypal", "**** 7601"))
        savedCards.add(SaveCardListModel(1, "Apple Pay", "**** 1029"))

        // This entry carries "+ Add" where the others carry a masked number.
        savedCards.add(SaveCardListModel(1, "Klarna", "+ Add"))




        // The adapter is given the same savedCards list that was filled above.
        val adapter = SaveCardListAdapter(this, savedCards, ItemCallback { pos, view ->

        })

        binding.recyclerView.adapter = adapter

    }
}
