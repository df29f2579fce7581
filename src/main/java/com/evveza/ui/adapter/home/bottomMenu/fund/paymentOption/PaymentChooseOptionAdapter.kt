/*
 * Binds a list of payment choices into rows, each showing the icon and the string-resource title
 * carried by the item's paymentOption. Row taps are routed through a ClickListener that receives
 * this adapter, the row position, the constant 7 and the item.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption

import af.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.model.paymentGetway.PaymentChooseOption
import databinding.PaymentOptionItemBinding

class PaymentChooseOptionAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<PaymentChooseOption>,
    val callBack: AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PaymentOptionItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val paymentChooseOptionModel = adapterList[position]
            it.binding.apply {
                val opt = paymentChooseOptionModel.paymentOption
                icon.setImageResource(opt.iconRes)
                title.text = activity.getString(opt.titleRes)
                // A fresh listener is set on every bind, so a recycled row reports the position
                // and item it was last bound with.
                container.setOnClickListener(
                    ClickListener(this@PaymentChooseOptionAdapter, position, 7, paymentChooseOptionModel)
                )
            }
        }
    }

    inner class ViewHolder(val binding: PaymentOptionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
