/*
 * Shows selectable chip amounts as a list, each row bound from an AddChipsAmountModel.
 * onBindViewHolder formats chipsAmount through AccountHelper, styles the chip by its isSelected
 * flag and attaches a ClickListener with code 5 and the model. Which chip is selected lives only
 * in the models, so whoever changes isSelected must rebind the affected rows to update their look.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.chips

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.addFund.chips.AddChipsAmountModel

import databinding.AddChipsAmountBinding

import af.ClickListener
import t2.ColorResolver
import x9.AccountHelper

class AddChipsAmountAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<AddChipsAmountModel>,
    val callBack: AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val holder = viewHolder as ViewHolder
        val model = adapterList[position]

        // Amount data binding
        val amount = model.chipsAmount.toString()
        // chipsAmount is turned into a String first because formatAmount is given the text form of
        // the amount.
        val formatedAmount = AccountHelper.AccountBalanceChecker.formatAmount(amount)
        holder.binding.tvChipAmount.text = formatedAmount

        // change chips bg & text color
        val selBg: Int
        val selTxt: Int
        // Both branches assign a background and a text color, so a recycled chip never keeps the
        // selected look of another amount.
        if (model.isSelected) {
            selBg = R.drawable.bg_add_fund_chips_selected
            selTxt = R.color.white_all
        } else {
            selBg = R.drawable.bg_add_fund_chips_default
            selTxt = R.color.primary_color
        }
        holder.binding.tvChipAmount.apply {
            setBackgroundResource(selBg)
            // setTextColor takes a color value, not a resource id, so selTxt goes through
            // ColorResolver with the activity first.
            setTextColor(ColorResolver.getColor(this@AddChipsAmountAdapter.activity, selTxt))
        }

        // chip click event
        holder.binding.tvChipAmount.setOnClickListener(
            ClickListener(
                this@AddChipsAmountAdapter,
                position,
                5,
                model
            )
        )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = AddChipsAmountBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }


    inner class ViewHolder(val binding: AddChipsAmountBinding) : RecyclerView.ViewHolder(binding.root)

}
