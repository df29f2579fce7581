/*
 * Binds support channels into rows that show the channel name, an icon, a description and an
 * accent color chosen by the channel's key. onBindViewHolder takes the model at the row position
 * and matches its lowercased key in one `when` to pick the icon, the fallback text and the color
 * resource. It then tints the title and both icons from that one color. Row taps go to a
 * ClickListener built from this adapter, the position, the value 4 and the model.
 */
package com.evveza.ui.adapter.support

import af.ClickListener
import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.support.SupportChannelModel
import databinding.SupportChannelItemBinding
import t2.ColorResolver

class SupportChannelAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<SupportChannelModel>,
    val callBack: AdapterListener
) : RecyclerView.Adapter<SupportChannelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            SupportChannelItemBinding.inflate(
                LayoutInflater.from(activity), viewGroup, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val binding = holder.binding

        binding.title.text = model.name
        // The listener keeps the position and model from this bind, not the position the holder
        // may have later.
        binding.clickArea.setOnClickListener(ClickListener(this, position, 4, model))

        // Matching ignores case, so a key of "Deposit" or "DEPOSIT" takes the deposit branch; any
        // other key takes the else branch.
        val lowerKey = model.key.lowercase()

        val defaultDescRes: String
        val accentRes: Int
        when (lowerKey) {
            "withdraw" -> {
                binding.topicIcon.setImageResource(R.drawable.ic_support_topic_withdraw)
                defaultDescRes = activity.getString(R.string.support_desc_withdraw)
                accentRes = R.color.sara_status_closed
            }
            "deposit" -> {
                binding.topicIcon.setImageResource(R.drawable.ic_support_topic_deposit)
                defaultDescRes = activity.getString(R.string.support_desc_deposit)
                accentRes = R.color.running_game
            }
            else -> {
                binding.topicIcon.setImageResource(R.drawable.ic_support_topic_other)
                defaultDescRes = activity.getString(R.string.support_desc_others)
                accentRes = R.color.sara_auth_cta_start
            }
        }


        // The key's fallback text is used only when the description is null or empty; a non-empty
        // one, even one of only spaces, is shown as it is.
        binding.description.text = if (model.description.isNullOrEmpty()) {
            defaultDescRes
        } else {
            model.description
        }

        val accent = ColorResolver.getColor(activity, accentRes)
        val accentTint = ColorStateList.valueOf(accent)
        binding.title.setTextColor(accent)

        // An alpha of 28 out of 255, about 11 percent, gives the icon a faint backdrop in the
        // accent color; the accent icon below uses 30.
        binding.topicIcon.backgroundTintList =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(accent, 28))

        binding.accentIcon.imageTintList = accentTint
        binding.accentIcon.backgroundTintList =
            ColorStateList.valueOf(ColorUtils.setAlphaComponent(accent, 30))
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: SupportChannelItemBinding) : RecyclerView.ViewHolder(binding.root)
}
