/*
 * Shows selectable thank-you options, each row with a label, a reaction icon and a check mark, and
 * passes taps to the listener. Each bind reads isSelected from the model and sets the text color,
 * background and check visibility from it. The adapter never changes isSelected itself, so a row's
 * look changes only after the caller updates the models and refreshes the rows.
 */
package com.evveza.ui.adapter.home.bottomMenu.support

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.support.ThankForSupportModel
import java.util.ArrayList
import databinding.ThanksForSupportBinding

class ThanksForSupportAdapter(
    private val activity: Activity, private var adapterList: ArrayList<ThankForSupportModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<ThanksForSupportAdapter.ViewHolder>() {

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ThanksForSupportBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    // binds the data to the views in each row
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = adapterList[position]
        holder.binding.label.setText(item.thanksForSupportType.labelRes)
        holder.binding.reactionIcon.setImageResource(item.supportReaction)
        // Both colors are looked up on every bind: grayColor is used for unselected rows and
        // whiteColor for selected rows.
        val grayColor = ContextCompat.getColor(activity, R.color.color_dark_white)
        val whiteColor = ContextCompat.getColor(activity, R.color.color_white_dark)
        // Both branches set all three properties because rows are recycled. Without the else
        // branch, a view last bound as selected would keep its check icon and selected background
        // when it shows an unselected item.
        when {
            item.isSelected -> {
                holder.binding.label.setTextColor(whiteColor)
                holder.binding.container.setBackgroundResource(R.drawable.bg_profile_selection_selected)
                holder.binding.checkIcon.visibility = View.VISIBLE
            }

            else -> {
                holder.binding.label.setTextColor(grayColor)
                holder.binding.container.setBackgroundResource(R.drawable.bg_profile_selection_default)
                holder.binding.checkIcon.visibility = View.GONE
            }

        }
        // The callback gets the bind-time position and the model, and it decides what selection
        // change to make.
        holder.binding.container.setOnClickListener {
            callBack.onItemClick(position, item)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: ThanksForSupportBinding) :
        RecyclerView.ViewHolder(binding.root)
}
