/*
 * Lists saved cards, showing each SaveCardListModel's accountNo and cardType in a row. The shown
 * binding only displays values and sets no click handling on the rows.
 */
package com.evveza.ui.adapter.home.sideMenu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.evveza.model.home.sideMenu.SaveCardListModel

import java.util.ArrayList

import databinding.ItemSaveCardListBinding

import se.OnCardSelectedListener

/**
 * activity is nullable but is passed to LayoutInflater.from, which needs a real Context, so rows
 * can only be created while it is set.
 */
class SaveCardListAdapter(private val activity: Activity?, private val adapterList: ArrayList<SaveCardListModel>, callBack: OnCardSelectedListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterList.size
    }


    inner class ViewHolder(val binding: ItemSaveCardListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder returns only this holder type.
         */
        val viewHolder = holder as ViewHolder
        val model = adapterList[position]

        with(viewHolder.binding) {
            // Both values are shown exactly as stored, with no formatting applied.
            txtCardNumber.text = model.accountNo
            txtCardType.text = model.cardType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(activity)
        val binding = ItemSaveCardListBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

}
