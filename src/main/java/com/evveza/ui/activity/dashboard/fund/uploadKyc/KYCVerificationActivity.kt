/*
 * Shows uploaded KYC documents in a two-column grid and a status card, both filled by
 * bindVerificationInfo once the callback passed to locationHelper.load runs. The card stays hidden
 * until then. Documents and kycInfoStatus come from ViewUtils.getUserInfo, and the status string
 * is matched against KycStatus codes, defaulting to PENDING. The match picks the icon and the
 * message colour.
 */
package com.evveza.ui.activity.dashboard.fund.uploadKyc

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.model.auth.DocumentIds
import com.evveza.model.auth.KYCInfoStatus
import com.evveza.model.auth.UserInfo
import com.evveza.ui.adapter.home.bottomMenu.fund.uploadKyc.UploadedDocumentAdapter
import com.evveza.ui.base.BaseActivity
import k0.ViewUtils
import oa.KycStatus
import databinding.KycVerificationBinding
import t2.ColorResolver
import tc.LocationHelper
import x9.RecyclerHelper

class KYCVerificationActivity : BaseActivity() {

    private lateinit var binding: KycVerificationBinding
    private val locationHelper = LocationHelper()
    private var documentIds: ArrayList<DocumentIds> = arrayListOf()
    private var kycInfoStatus: KYCInfoStatus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KycVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.root.visibility = android.view.View.GONE

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        binding.toolbar.btnBack.setOnClickListener {
            finish()
        }
        binding.toolbar.tvTitle.text = getString(R.string.kyc_status)
        RecyclerHelper.setupGrid(this,binding.recyclerView, 2)
        // Hidden until bindVerificationInfo has content for it, which then shows it
        // unconditionally.
        binding.statusCard.visibility = android.view.View.GONE
        documentIds = arrayListOf()
        locationHelper.load(this) {
            bindVerificationInfo()
        }


    }

    private fun bindVerificationInfo() {

        // Load user info
        documentIds = arrayListOf()

        val userInfo: UserInfo? = ViewUtils.getUserInfo(this)
        if (userInfo != null) {
            documentIds = userInfo.documentIds
            kycInfoStatus = userInfo.kycInfoStatus
        }
        // Show uploaded documents
        val adapter = UploadedDocumentAdapter(
            context,
            documentIds,
            callBack = {

            },
        )
        binding.recyclerView.adapter = adapter

        // Both values come from kycInfoStatus when it exists. kycInfoStatus is only set from user
        // info, so it stays null when getUserInfo returned null, and then a fixed message is used.
        val message: String?
        val statusRaw: String?

        if (kycInfoStatus != null) {
             message = kycInfoStatus?.message
             statusRaw = kycInfoStatus?.status
        } else {
             message = "Our team will verify and approve it in 24hours"
             statusRaw = ""
        }

        // Null or unmatched status strings fall back to PENDING; for example, a code that no
        // KycStatus entry declares gives the pending colour and icon.
        val status = KycStatus.entries
            .firstOrNull { it.code == statusRaw }
            ?: KycStatus.PENDING

        // message may be null here, and setText with null leaves the view empty.
        binding.message.text = message

        // Show status card
        binding.statusCard.visibility = android.view.View.VISIBLE

        // Resolve color based on status
        val primaryColor = ColorResolver.getColor(context, R.color.primary_color)
        // Only three statuses get their own colour; any other entry, such as REJECTED, uses
        // primary_color.
        val color = when (status) {

            KycStatus.PENDING ->
                ColorResolver.getColor(context, R.color.kyc_status_pending)

            KycStatus.UNDER_REVIEW ->
                ColorResolver.getColor(context, R.color.kyc_status_review)

            KycStatus.VERIFIED ->
                ColorResolver.getColor(context, R.color.kyc_status_verify)

            else ->
                ColorResolver.getColor(context, R.color.primary_color)
        }

        // Apply UI changes
        binding.statusIcon.setImageResource(status.iconRes)

        // Only the message text and the icon change with status; the card background is left as it
        // is.
        binding.message.setTextColor(color)

    }
}
