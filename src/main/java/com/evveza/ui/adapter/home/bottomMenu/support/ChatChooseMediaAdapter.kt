/*
 * Shows a list of chat media choices, each row with a label and an icon, and passes taps to the
 * listener. RecyclerView calls onCreateViewHolder to inflate a row binding and onBindViewHolder to
 * fill it from adapterList. The row count comes from the same list, so the list must change only
 * together with a notify call.
 */
package com.evveza.ui.adapter.home.bottomMenu.support

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.model.home.bottomMenu.support.ChatMediaModel
import java.util.ArrayList
import databinding.ChatMediaBinding

class ChatChooseMediaAdapter(
    private val activity: Activity, private var adapterList: ArrayList<ChatMediaModel>,
    private val callBack: AdapterListener
) : RecyclerView.Adapter<ChatChooseMediaAdapter.ViewHolder>() {

    // inflates the row layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ChatMediaBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    // binds the data to the views in each row
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = adapterList[position]
        // The label comes from the media type's string resource, looked up through the activity's
        // resources.
        holder.binding.title.text=activity.getString(item.chatMediaType.labelRes)
        holder.binding.icon.setImageResource(item.menuLogo)
        holder.binding.container.setOnClickListener {
            // The listener gets the position captured when this row was bound, together with the
            // item.
            callBack.onItemClick(position, item)
        }
    }
    override fun getItemCount(): Int {
        return adapterList.size
    }
    inner class ViewHolder(val binding: ChatMediaBinding) :
        RecyclerView.ViewHolder(binding.root)
}
