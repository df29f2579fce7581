/*
 * Renders withdrawal methods as selectable rows showing the card number, the withdrawal type and a
 * radio image driven by each model's isSelected flag. Tapping a row's container goes to a
 * ClickListener made from the position, the number 6, this adapter and the model.
 * onCreateViewHolder ignores viewType because every row uses the same layout.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund

import ad.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.WithdrawMethodCallback
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.WithdrawModel
import databinding.WithdrawMethodItemBinding
import java.util.ArrayList

class WithdrawMethodAdapter(
    val activity: Activity,
    val adapterList: ArrayList<WithdrawModel>,
    callBack: WithdrawMethodCallback
) : RecyclerView.Adapter<WithdrawMethodAdapter.ViewHolder>() {
    override fun getItemCount() = adapterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val binding = holder.binding
        // The checked and default images are both set so that a reused holder reflects only the
        // current model.
        if(model.isSelected) {
            binding.radio.setImageResource(R.drawable.ic_radio_check)
        } else {
            binding.radio.setImageResource(R.drawable.ic_radio_default)
        }
        binding.cardNumber.text = model.cardNumber
        binding.withdrawalType.text = model.withdrawalType
        binding.container.setOnClickListener(ClickListener(position, 6, this, model))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(WithdrawMethodItemBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    class ViewHolder(val binding: WithdrawMethodItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType: Int = 0
        }
    }
}
