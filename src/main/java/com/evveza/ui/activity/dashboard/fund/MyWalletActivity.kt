/*
 * Shows the wallet: the formatted account balance, the profile picture and the user name, plus
 * four buttons that open the add fund, withdraw, transaction history and winner history screens.
 * Balance and user info are read locally through the extension helpers, not fetched here.
 */
package com.evveza.ui.activity.dashboard.fund

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.evveza.R
import com.evveza.ui.base.BaseActivity
import nb.TextHelper
import apiconfig.UrlConfig
import databinding.MyWalletBinding
import extensions.getAccountBalance
import extensions.getUserInfo
import helper.UserInfoHelper
import utils.AmountFormatter

class MyWalletActivity : BaseActivity() {

    lateinit var binding: MyWalletBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyWalletBinding.inflate(layoutInflater)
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

        binding.toolbar.txtTitle.text = getString(R.string.my_wallet)
        // The balance is read in onCreate and read again in onResume, so returning from
        // AddFundActivity or WithdrawFundActivity updates this text.
        val amount = AmountFormatter.format(
            getAccountBalance(
                this
            )
        )
        binding.txtAccountBalance.text = amount

        val info = getUserInfo(
            this
        )
        val profilePicId = info?.profilePicId

        // A null profilePicId or a missing document leaves this text empty, and an empty value
        // shows the placeholder drawable instead of loading a URL.
        var profilePic = ""
        if (profilePicId != null) {
            profilePic = TextHelper.documentStringOrDefault(profilePicId.document, "")
        }

        if (!TextUtils.isEmpty(profilePic)) {
            // The stored document name is a path relative to IMAGE_BASE_URL, so the two are joined
            // to form the full image URL.
            val profileUrl = UrlConfig.IMAGE_BASE_URL + profilePic
            Glide.with(this)
                .load(profileUrl)
                .into(binding.imgProfile)
        } else {
            binding.imgProfile.setImageResource(R.drawable.ic_temp_profile_new)
        }

        val userName = UserInfoHelper.getUserName(this)
        binding.txtUserName.text = userName

        binding.addFund.setOnClickListener {
            startActivity(Intent(this, AddFundActivity::class.java))
        }

        binding.transactionHistory.setOnClickListener {
            startActivity(Intent(this, TransactionHistoryActivity::class.java))
        }

        binding.withDrawFund.setOnClickListener {
            startActivity(Intent(this, WithdrawFundActivity::class.java))
        }

        binding.winningHistory.setOnClickListener {
            startActivity(Intent(this, WinnerHistoryActivity::class.java))
        }
    }

    /**
     * Only the balance is refreshed here; the picture and name stay as they were set in onCreate.
     */
    override fun onResume() {
        super.onResume()
        binding.txtAccountBalance.text = AmountFormatter.format(
            getAccountBalance(
                this
            )
        )
    }

}
