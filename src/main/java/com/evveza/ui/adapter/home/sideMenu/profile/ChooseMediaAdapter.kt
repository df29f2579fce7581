/*
 * Lists media source options and forwards taps to a StateCityListener. Each option takes its title
 * from a string resource on its ChooseMediaType and its icon from the drawable in menuLogo. Rows
 * are inflated in onCreateViewHolder and filled from adapterList by position in onBindViewHolder;
 * there is no selection state.
 */
package com.evveza.ui.adapter.home.sideMenu.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import callback.StateCityListener as AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseMediaModel

import java.util.ArrayList

import databinding.ChooseMediaBinding

import media.ChooseMediaType

class ChooseMediaAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<ChooseMediaModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<ChooseMediaAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ChooseMediaBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChooseMediaBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataModel = adapterList[position]
        // titleRes is resolved to text through the activity, so the title follows the activity's
        // current locale resources.
        val name = activity.getString(dataModel.profileMediaType.titleRes)

        holder.binding.apply {
            tvName.text = name

            val colorUnselected = ContextCompat.getColor(activity, R.color.color_dark_white)
            val colorSelected = ContextCompat.getColor(activity, R.color.primary_color)

            // Only the option whose type id equals MEDIA_TAKE_PHOTO's id is drawn in
            // primary_color, and every other option gets color_dark_white. The color is set in
            // both branches so a recycled row does not keep the highlight.
            if (dataModel.profileMediaType.id == ChooseMediaType.MEDIA_TAKE_PHOTO.id) {
                tvName.setTextColor(colorSelected)
            } else {
                tvName.setTextColor(colorUnselected)
            }

            ivLogo.setImageResource(dataModel.menuLogo)

            layoutView.setOnClickListener { callBack.onItemClick(position, dataModel) }
        }
    }
}
