/*
 * Lists notification settings, each with a name, an on/off toggle image and a divider, and reports
 * toggle taps to an AdapterListener. The rows are the SettingMainNotificationModel items of
 * adapterList, taken by position. isNotificationOn only picks the image, and nothing here flips
 * it, so a row changes only after the list is updated and rebound.
 */
package com.evveza.ui.adapter.home.sideMenu.setting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.setting.SettingMainNotificationModel

import java.util.ArrayList

import databinding.SettingToggleBinding

class MainNotificationSettingAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<SettingMainNotificationModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<MainNotificationSettingAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: SettingToggleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SettingToggleBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataModel = adapterList[position]

        holder.binding.apply {
            tvMenu.text = dataModel.name

            // With a single item, position 0 is also the last, so no divider is shown at all.
            if (adapterList.size - 1 == position) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            if (dataModel.isNotificationOn){
                ivToggle.setImageResource(R.drawable.ic_theme_toggle_on)
            }else{
                ivToggle.setImageResource(R.drawable.ic_theme_toggle_off)
            }

            // A tap on the toggle image alone sends the listener the position known at bind time
            // together with the model.
            ivToggle.setOnClickListener { callBack.onItemClick(position, dataModel) }
        }
    }
}
