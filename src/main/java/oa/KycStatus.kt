/*
 * Maps each KYC state the server sends to the icon, title and description that its screen shows.
 */
package oa

import com.evveza.R

/** KYC states as the server names them ([code] = [status]), with their icon, title and description. */
enum class KycStatus(val code: String, val iconRes: Int, val titleRes: Int, val descriptionRes: Int) {
    PENDING("PENDING", R.drawable.ic_kyc_pending, R.string.kyc_pending_title, R.string.kyc_pending_desc),
    UNDER_REVIEW("UNDER_REVIEW", R.drawable.ic_kyc_review, R.string.kyc_review_title, R.string.kyc_review_desc),
    VERIFIED("VERIFIED", R.drawable.ic_kyc_verified, R.string.kyc_verified_title, R.string.kyc_verified_desc),
    REJECTED("REJECTED", R.drawable.ic_kyc_rejected, R.string.kyc_rejected_title, R.string.kyc_rejected_desc),
    /**
     * FAILED and EXPIRED reuse the rejected icon but have titles and descriptions of their own.
     */
    FAILED("FAILED", R.drawable.ic_kyc_rejected, R.string.kyc_failed_title, R.string.kyc_failed_desc),
    EXPIRED("EXPIRED", R.drawable.ic_kyc_rejected, R.string.kyc_expired_title, R.string.kyc_expired_desc);

    /**
     * status is only another name for code, and in every constant both equal the constant's name.
     */
    val status: String get() = code
}
