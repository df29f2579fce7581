/*
 * Lists app languages as radio rows and reports taps on a row's radio area to an AdapterListener.
 * Each SettingLanguageModel supplies a string resource through its appLanguagesType and an
 * isLanguageSelect flag that picks a checked or a default radio icon. The adapter keeps no
 * selection of its own, so showing a single choice depends on the flags in adapterList.
 */
package com.evveza.ui.adapter.home.sideMenu.setting

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.setting.SettingLanguageModel

import java.util.ArrayList

import databinding.LanguagesSettingBinding

class LanguagesSettingAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<SettingLanguageModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<LanguagesSettingAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: LanguagesSettingBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LanguagesSettingBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataModel = adapterList[position]

        holder.binding.apply {
            tvName.setText(dataModel.appLanguagesType.titleRes)

            // The divider is hidden only below the last row, for example at position 4 in a
            // five-item list.
            if (adapterList.size - 1 == position) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }

            if (dataModel.isLanguageSelect){
                ivRadio.setImageResource(R.drawable.ic_radio_check)
            }else{
                ivRadio.setImageResource(R.drawable.ic_radio_default)
            }

            // Sends the position known at bind time together with the model.
            radioMain.setOnClickListener {
                callBack.onItemClick(
                    position,
                    dataModel
                )
            }
        }
    }
}
