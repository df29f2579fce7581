/*
 * Shows a list of ChooseLanguageModel entries as selectable rows and reports taps to a
 * StateCityListener. RecyclerView calls onCreateViewHolder to inflate a row binding, then
 * onBindViewHolder to fill that row from adapterList at its position. The list is held by
 * reference, so the caller must call a notify method after changing names or isSelected flags
 * before the rows redraw.
 */
package com.evveza.ui.adapter.home.sideMenu.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import callback.StateCityListener as AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseLanguageModel

import java.util.ArrayList

import databinding.ItemChooseLanguageBinding as ChooseLanguageBinding

class ChooseLanguageAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<ChooseLanguageModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<ChooseLanguageAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ChooseLanguageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChooseLanguageBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    /**
     * Both selection states set the text color, the background and the check icon. A recycled
     * holder keeps whatever the previous row left there, so dropping a setter from either branch
     * would leak styling between rows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataModel = adapterList[position]

        holder.binding.apply {
            tvName.text = dataModel.name

            val colorUnselected = ContextCompat.getColor(activity, R.color.color_dark_white)
            val colorSelected = ContextCompat.getColor(activity, R.color.color_white_dark)

            if (dataModel.isSelected) {
                tvName.setTextColor(colorSelected)
                layoutView.setBackgroundResource(R.drawable.bg_profile_selection_selected)
                ivSelected.visibility = View.VISIBLE
            } else {
                tvName.setTextColor(colorUnselected)
                layoutView.setBackgroundResource(R.drawable.bg_profile_selection_default)
                ivSelected.visibility = View.GONE
            }

            // The tap passes the position known at bind time together with the model; the adapter
            // never changes isSelected itself.
            layoutView.setOnClickListener { callBack.onItemClick(position, dataModel) }
        }
    }
}
