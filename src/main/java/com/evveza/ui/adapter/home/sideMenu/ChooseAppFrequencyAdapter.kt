/*
 * Shows ManageSecurityModel entries as rows with a name and an icon, highlighting every entry
 * whose isSelected is true. RecyclerView calls onCreateViewHolder to inflate a row and
 * onBindViewHolder to fill it from adapterList by position. The adapter keeps the caller's list
 * reference, so anyone who changes that list must notify the adapter for rows to redraw.
 */
package com.evveza.ui.adapter.home.sideMenu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.sideMenu.manageSecurity.ManageSecurityModel

import java.util.ArrayList

import databinding.ItemChooseAppFrequencyBinding

import af.ClickListener

class ChooseAppFrequencyAdapter(private val activity: Activity, val adapterList: ArrayList<ManageSecurityModel>,val callBack: AdapterListener ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val viewType = 0
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }


    inner class ViewHolder(val binding: ItemChooseAppFrequencyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only ever builds this ViewHolder type.
         */
        val viewHolder = holder as ViewHolder
        val model = adapterList[position]

        with(viewHolder.binding) {
            title.text = model.name

            // Both colours are resolved on every bind. Both branches below set the colour and the
            // icon, so a recycled row never keeps the highlight of the row it showed before.
            val textColor = ContextCompat.getColor(activity, R.color.color_dark_white)
            val textColorTrue = ContextCompat.getColor(activity, R.color.frequency_selected)
            if (model.isSelected) {
                title.setTextColor(textColorTrue)
                icon.setImageResource(R.drawable.ic_frequency_selected)
            } else {
                title.setTextColor(textColor)
                icon.setImageResource(R.drawable.ic_frequency_default)
            }

            // A new listener is built on each bind with this adapter, the position at bind time,
            // the constant 15 and the model. If items move and the rows are not rebound, that
            // position no longer matches the list.
            layout.setOnClickListener (ClickListener(this@ChooseAppFrequencyAdapter, position, 15, model))
        }

    }

    /**
     * viewType is ignored because there is one row kind. Inflating with attachToParent false
     * leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = ItemChooseAppFrequencyBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

}
