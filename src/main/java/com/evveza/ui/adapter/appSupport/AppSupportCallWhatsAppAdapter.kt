/*
 * Shows one row per CMS entry, with its display text as the title and an icon picked by its
 * content type, and passes row taps to the optional listener. Each bind reads the list by
 * position. The callback receives the item, its position and the fixed view-type constant.
 */
package com.evveza.ui.adapter.appSupport

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.cms.AppAllCMSDataModel
import databinding.AppSupportCallWhatsAppItemBinding
import listener.AdapterListener

class AppSupportCallWhatsAppAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<AppAllCMSDataModel>,
    private val callBack: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * This is always 0 and is the value handed to the click callback; onCreateViewHolder's own
         * viewType parameter hides it and is ignored, so every row uses the same layout.
         */
        const val viewType = 0
    }

    inner class ViewHolder(val binding: AppSupportCallWhatsAppItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AppSupportCallWhatsAppItemBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds because onCreateViewHolder only ever returns this ViewHolder.
        viewHolder as ViewHolder
        val data = adapterList[position]
        val binding = viewHolder.binding

        // If reading displayText throws, the stack trace is printed and the title falls back to an
        // empty string so the rest of the bind still runs.
        val title = try {
            data.displayText
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        binding.title.text = title

        // Matching is exact and case-sensitive. Any other content type sets no icon, so a recycled
        // row keeps the icon of the item it showed before.
        when(data.contentType) {
            "telegram" -> binding.icon.setImageResource(R.drawable.ic_call_logo)
            "whatsapp" -> binding.icon.setImageResource(R.drawable.ic_whatsapp_logo)
            "deposit" -> binding.icon.setImageResource(R.drawable.ic_fund_wallet)
            "withdraw" -> binding.icon.setImageResource(R.drawable.ic_fund_withdraw)
        }

        viewHolder.binding.clickArea.setOnClickListener {
            // With no listener the tap does nothing; the third argument is always the companion
            // constant 0.
            callBack?.callClickListener(data, position, viewType)
        }
    }
}
