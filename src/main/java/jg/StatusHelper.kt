/*
 * Maps a fund request's status word to a string resource and a colour, and applies them to the
 * chip binding's text, its icon tint and its root.
 */
package jg

import android.app.Activity
import com.evveza.R
import databinding.IncTransactionStatusBinding

/**
 * Shows a fund request's status (pending, success/completed, failed...) in the status chip of a
 * deposit or withdraw row: the server's word as text, coloured by outcome.
 */
class StatusHelper {
    fun getTransactionStatus(activity: Activity, status: String, binding: IncTransactionStatusBinding, type: String) {
        // Matching ignores case, so Pg-Failed counts as failed. Any word not listed, including an
        // empty one, shows as pending.
        val (textRes, colorRes) = when (status.lowercase()) {
            "success", "completed", "accepted", "approved" -> R.string.status_success to R.color.kyc_status_verify
            "failed", "pg-failed", "declined", "rejected", "cancelled" -> R.string.status_failed to R.color.kyc_status_reject
            "processing" -> R.string.status_processing to R.color.kyc_status_review
            else -> R.string.status_pending to R.color.kyc_status_pending
        }
        binding.tvStatus.text = activity.getString(textRes)
        binding.tvStatus.setTextColor(activity.getColor(colorRes))
        // The icon is tinted with the same colour as the text.
        binding.ivStatus.setColorFilter(activity.getColor(colorRes))
        // type is stored only as the tag of the chip's root view.
        binding.root.tag = type
    }
}
