/*
 * Shows the KYC stages PENDING, UNDER_REVIEW and VERIFIED, plus at most one of REJECTED, FAILED or
 * EXPIRED, with the entry matching the user's status code marked selected. updateStatusUi is the
 * only refresh path: it runs from the locationHelper.load callback, from any adapter item
 * callback, and whenever an activity result returns through resultLauncher. Each run re-reads user
 * info, rebuilds the trailing terminal entry and reselects. It then fills the card with the chosen
 * status's title, description, icon and tinted background.
 */
package com.evveza.ui.activity.dashboard.fund.uploadKyc

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.evveza.R
import com.evveza.model.auth.KYCInfoStatus
import com.evveza.model.auth.UserInfo
import com.evveza.model.home.bottomMenu.fund.uploadKyc.KYCStatusModel
import com.evveza.ui.adapter.home.bottomMenu.fund.uploadKyc.KycStatusAdapter
import com.evveza.ui.base.BaseActivity
import f.StartActivityContract
import k0.ViewUtils
import oa.KycStatus
import databinding.KycVerificationStatusBinding
import t2.ColorResolver
import tc.LocationHelper
import x9.RecyclerHelper

class KYCVerificationStatusActivity : BaseActivity() {

    lateinit var binding: KycVerificationStatusBinding
    private var adapter: KycStatusAdapter? = null
    private var statusModels: ArrayList<KYCStatusModel> = arrayListOf()
    private val locationHelper = LocationHelper()
    /**
     * Registered as a field initializer, which meets the Activity Result API rule that
     * registration must happen before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(StartActivityContract()) {
        updateStatusUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KycVerificationStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)


        binding.toolbar.root.visibility = android.view.View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        // Back button
        binding.toolbar.btnBack.setOnClickListener {
            finish()
        }

        binding.toolbar.tvTitle.text = getString(R.string.kyc_status)

        statusModels = arrayListOf()
        RecyclerHelper.setupList(this, binding.recyclerView)

        // Add static KYC statuses
        statusModels.add(KYCStatusModel(KycStatus.PENDING))
        statusModels.add(KYCStatusModel(KycStatus.UNDER_REVIEW))
        statusModels.add(KYCStatusModel(KycStatus.VERIFIED))
        adapter = KycStatusAdapter(
            context,
            statusModels,
            { item ->
                updateStatusUi()
            }
        )

        binding.recyclerView.adapter = adapter
        locationHelper.load(this) {
            updateStatusUi()
        }
    }


    private fun updateStatusUi() {

        val userInfo: UserInfo? = ViewUtils.getUserInfo(this)
        val kycInfoStatus: KYCInfoStatus? = userInfo?.kycInfoStatus
        // A missing kycInfoStatus counts as PENDING, while a kycInfoStatus with a null status
        // gives null, which matches no entry below.
        val statusCode: String? = if (kycInfoStatus != null) kycInfoStatus.status else "PENDING"

        // Dropping earlier terminal entries keeps at most one. For example, a call with REJECTED
        // and then one with FAILED leaves PENDING, UNDER_REVIEW, VERIFIED, FAILED.
        statusModels.removeAll { it.kycStatusCommon.code in listOf("REJECTED", "FAILED", "EXPIRED") }
        when (statusCode) {

            "REJECTED" -> {
                statusModels.add(KYCStatusModel(KycStatus.REJECTED))
            }
            "FAILED" -> {
                statusModels.add(KYCStatusModel(KycStatus.FAILED))
            }
            "EXPIRED" -> {
                statusModels.add(KYCStatusModel(KycStatus.EXPIRED))
            }
        }

        statusModels.forEachIndexed { index, statusModel ->
            statusModels[index].isSelected = false
        }

        // With a null or unlisted code nothing is selected, and the status below falls back to
        // PENDING.
        statusModels.forEachIndexed { index, statusModel ->
            statusModels[index].isSelected = statusModel.kycStatusCommon.code == statusCode
        }
        // statusModels is the same list the adapter was given, and it was changed in place, so the
        // adapter must be told. The colour below is kyc_status_reject for every status other than
        // the first three.
        adapter?.notifyDataSetChanged()

        // Get selected status
        val selectedStatus: KycStatus =
            statusModels.firstOrNull { it.isSelected }?.kycStatusCommon
                ?: KycStatus.PENDING

        // Resolve color based on selected status
        val color = when (selectedStatus.code) {

            "PENDING" ->
                ColorResolver.getColor(context, R.color.kyc_status_pending)

            "UNDER_REVIEW" ->
                ColorResolver.getColor(context, R.color.kyc_status_review)

            "VERIFIED" ->
                ColorResolver.getColor(context, R.color.kyc_status_verify)

            else ->
                ColorResolver.getColor(context, R.color.kyc_status_reject)
        }

        // Resolve string resources via context
        val titleText = context.getString(selectedStatus.titleRes)
        val descText = context.getString(selectedStatus.descriptionRes)

        // Apply UI changes
        binding.title.text = titleText
        // Replaced below by kycInfoStatus.message whenever user info carries a status.
        binding.description.text = descText
        binding.statusIcon.setImageResource(selectedStatus.iconRes)
        binding.title.setTextColor(color)


        val alpha = 51
        // Alpha 51 of 255 is about 20% opacity. For example, color 0xFF4CAF50 gives 0x33000000 or
        // 0x004CAF50, which is 0x334CAF50.
        val bgColor = (alpha.coerceIn(0, 255) shl 24) or (color and 0x00FFFFFF)
        val drawable = binding.card.background
        // Any other background type gets no tint.
        if (drawable is GradientDrawable) {
            drawable.setColor(bgColor)
        }




        val kycMessage = ViewUtils.getUserInfo(this)?.kycInfoStatus
        if (kycMessage != null) {
            binding.description.text = kycMessage.message
        }


    }

}
