/*
 * Lists KYC status steps, each with a title, description and icon taken from the item's
 * kycStatusCommon resources. Rows start in neutral colors; a selected row is recoloured by its
 * status string, which also decides whether the pending and verified indicators show. The chosen
 * icon color is then reused at 20% opacity as the fill of the row's container background. Taps go
 * through a RowClickListener with the position, the code 1, this adapter and the item.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.uploadKyc

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import listeners.RowClickListener
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.uploadKyc.KYCStatusModel
import k0.ViewUtils
import databinding.KycStatusItemBinding
import t2.ColorResolver

/**
 * Adapter for displaying KYC status items
 */
class KycStatusAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<KYCStatusModel>,
    private val callBack: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = KycStatusItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val item = adapterList[position]
            val binding = it.binding

            // Reset visibility
            binding.apply {
                // Both indicators are hidden first so a recycled row never keeps indicators from
                // its previous item; the status branch below only turns them on.
                pendingIndicator.visibility = View.GONE
                verifiedIndicator.visibility = View.GONE

                val normalTextColor = ColorResolver.getColor(activity, R.color.color_dark_white)
                val normalIconColor = ColorResolver.getColor(activity, R.color.kyc_bg_color)
                val typeEnum = item.kycStatusCommon
                val type = activity.getString(typeEnum.titleRes)
                val description = activity.getString(typeEnum.descriptionRes)

                // Set text
                titleText.text = type
                descriptionText.text = description

                val iconRes = typeEnum.iconRes

                // Apply icon
                statusIcon.setImageResource(iconRes)

                // Default colors
                var textColor = normalTextColor
                var iconColor = normalIconColor

                // Apply status colors & indicators
                if (item.isSelected) {
                    // Only selected rows get a status color: PENDING shows the pending indicator,
                    // VERIFIED shows both indicators, UNDER_REVIEW shows neither, and any other
                    // string falls to the kyc_status_reject color.
                    iconColor = when (typeEnum.status) {
                        "PENDING" -> {
                            pendingIndicator.visibility = View.VISIBLE
                            ColorResolver.getColor(activity, R.color.kyc_status_pending)
                        }

                        "UNDER_REVIEW" ->
                            ColorResolver.getColor(activity, R.color.kyc_status_review)

                        "VERIFIED" -> {
                            pendingIndicator.visibility = View.VISIBLE
                            verifiedIndicator.visibility = View.VISIBLE
                            ColorResolver.getColor(activity, R.color.kyc_status_verify)
                        }

                        else ->
                            ColorResolver.getColor(activity, R.color.kyc_status_reject)
                    }
                    // Selected rows use the status color for the title too; unselected ones keep
                    // the color_dark_white text.
                    textColor = iconColor
                }

                statusIcon.setColorFilter(iconColor)
                titleText.setTextColor(textColor)

                // Click listener
                ViewUtils.setClickListener(clickArea, RowClickListener(position, 1, this@KycStatusAdapter, item))
                // mutate() keeps the tint off other views sharing the same drawable state; a null
                // background reaches let as null and fails the type check, so nothing is tinted.
                statusContainer.background?.mutate().let { background ->
                    if (background is android.graphics.drawable.GradientDrawable) {
                        // 255 * 0.2 gives 51 (0x33), shifted into the alpha byte; masking
                        // iconColor with 0x00FFFFFF keeps its RGB, so 0xFFAABBCC becomes
                        // 0x33AABBCC.
                        val alpha = (255 * 0.2f).toInt().coerceIn(0, 255) shl 24
                        val tintColor = alpha or (iconColor and 0x00FFFFFF)
                        background.setColor(tintColor)
                    }
                }



            }
        }
    }

    inner class ViewHolder(val binding: KycStatusItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
