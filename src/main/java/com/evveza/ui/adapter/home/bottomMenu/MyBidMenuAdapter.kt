/*
 * Builds the "my bids" menu list: each row shows the entry's name and drawable icon, and a tap on
 * the row's click area calls the required callback with the model, its position and the constant
 * view type 0.
 */
package com.evveza.ui.adapter.home.bottomMenu

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.MyBidMenuCallBack
import com.evveza.model.home.bottomMenu.MyBidsMenuModel
import databinding.MyBidMenuItemBinding

class MyBidMenuAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<MyBidsMenuModel>,
    private val callBack: MyBidMenuCallBack
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * Always 0, because there is a single row layout; it is sent to the callback unchanged.
         */
        const val viewType = 0
    }

    inner class ViewHolder(val binding: MyBidMenuItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MyBidMenuItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val model = adapterList[position]
        val binding = viewHolder.binding

        binding.title.text = model.menuName
        // menuLogo is used as a drawable resource id.
        binding.icon.setImageResource(model.menuLogo)

        viewHolder.binding.clickArea.setOnClickListener {
            // Called on every tap of clickArea. The captured model and position are those from the
            // latest bind of this holder.
            callBack.MyBidMenuCallBackListener(model, position, viewType)
        }
    }
}
