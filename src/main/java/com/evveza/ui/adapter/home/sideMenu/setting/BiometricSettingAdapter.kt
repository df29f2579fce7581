/*
 * Lists biometric settings as rows with a name, an on/off toggle image and a divider, and reports
 * toggle taps to an AdapterListener. onBindViewHolder reads each SettingBiometriciModel from
 * adapterList by position. Nothing here changes isBiometricOn, so the image updates only when the
 * row is bound again.
 */
package com.evveza.ui.adapter.home.sideMenu.setting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.setting.SettingBiometriciModel

import java.util.ArrayList

import databinding.SettingToggleBinding

class BiometricSettingAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<SettingBiometriciModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<BiometricSettingAdapter.ViewHolder>() {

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
            tvMenu.text = dataModel.displayName

            // The divider is hidden only under the last row: with three items, position 2 gets
            // GONE and positions 0 and 1 stay VISIBLE.
            if (adapterList.size - 1 == position) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            if (dataModel.isBiometricOn) {
                ivToggle.setImageResource(R.drawable.ic_theme_toggle_on)
            } else {
                ivToggle.setImageResource(R.drawable.ic_theme_toggle_off)
            }

            // Only the toggle image is clickable, not the whole row, and a tap sends the bind-time
            // position with the model.
            ivToggle.setOnClickListener {
                callBack.onItemClick(
                    position,
                    dataModel
                )
            }
        }
    }
}
