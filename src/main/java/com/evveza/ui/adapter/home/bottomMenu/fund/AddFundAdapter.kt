/*
 * Renders selectable deposit methods as rows with a radio image, a method name and a logo. Each
 * row's container gets a ClickListener carrying the position, the number 5, this adapter and the
 * model. Selection lives in each model's isSelected flag, so changing the choice means updating
 * the models and rebinding the rows.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund

import ad.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.AddFundCallback
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.addFund.AddFundModel
import databinding.AddFundItemBinding
import java.util.ArrayList

class AddFundAdapter(
    val activity: Activity,
    val adapterList: ArrayList<AddFundModel>,
    callBack: AddFundCallback
) : RecyclerView.Adapter<AddFundAdapter.ViewHolder>() {
    override fun getItemCount() = adapterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val binding = holder.binding
        // Both images are set explicitly so that a recycled row never keeps a previous row's
        // checked state.
        if(model.isSelected) {
            binding.radio.setImageResource(R.drawable.ic_radio_check)
        } else {
            binding.radio.setImageResource(R.drawable.ic_radio_default)
        }
        binding.depositMethod.text = model.depositMethod
        // depositLogo is used as a drawable resource id.
        binding.logo.setImageResource(model.depositLogo)
        binding.container.setOnClickListener(ClickListener(position, 5, this, model))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AddFundItemBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    class ViewHolder(val binding: AddFundItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType: Int = 0
        }
    }
}
