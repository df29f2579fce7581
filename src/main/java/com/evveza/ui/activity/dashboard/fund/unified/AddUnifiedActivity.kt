/*
 * Reads a UPI identifier from a text field and, if it is non-empty, hands it to
 * BaseActivity.callApi tagged MessageType.ADD_UPI. The system back gesture, the toolbar back
 * button and the block given to BaseActivity.setCallback all end the screen with finish().
 */
package com.evveza.ui.activity.dashboard.fund.unified

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import ha.MessageType
import databinding.AddUnifiedBinding
import network.ApiClient
import t2.ColorResolver

class AddUnifiedActivity : BaseActivity() {

    private lateinit var binding: AddUnifiedBinding
    private val helper = ApiClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AddUnifiedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.root.visibility = View.GONE


        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )

        binding.toolbar.btnBack.setOnClickListener {
            finish()
        }
        binding.toolbar.tvTitle.text = getString(R.string.add_upi_address)
        binding.toolbar.tvTitle.setTextColor(ColorResolver.getColor(this, R.color.white_all))

        binding.submitLayout.btnSubmit.text = getString(R.string.btn_submit)
        binding.submitLayout.btnSubmit.setOnClickListener {
            // An empty field yields an empty string either way, and text made only of spaces is
            // non-empty, so it goes on to the API call.
            val upiId = binding.etUpiId.text.toString().takeIf { it.isNotEmpty() } ?: ""
            if (upiId.isEmpty()) {
                // The error shows on the field, and the early return keeps callApi from running.
                binding.etUpiId.error = getString(R.string.please_enter_upi_id)

                return@setOnClickListener
            }
            addUpiId(upiId)
        }

        // BaseActivity decides when this block is invoked; here it only closes the screen.
        BaseActivity.setCallback(this@AddUnifiedActivity) {
            finish()
        }
    }

    private fun addUpiId(upiId: String) {
        BaseActivity.callApi(
            context = this@AddUnifiedActivity,
            value = upiId,
            type = MessageType.ADD_UPI
        )
    }
}
