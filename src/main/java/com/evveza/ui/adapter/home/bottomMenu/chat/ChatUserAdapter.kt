/*
 * Binds a list of chat users to RecyclerView rows, with one item binding per holder. Each row
 * shows the name, the last message and a live indicator. Its container gets a ClickListener built
 * from the row position, the number 3, this adapter and the model. When a user has no profile
 * picture, the row hides the image view and shows initials built from the name. Sizes and
 * positions come straight from the list passed in, so the rows reflect that list when they are
 * bound.
 */
package com.evveza.ui.adapter.home.bottomMenu.chat

import ad.ClickListener
import ae.ChatUserCallback
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.bottomMenu.chat.ChatUserModel
import databinding.ChatUserItemBinding
import java.util.ArrayList

class ChatUserAdapter(
    val activity: Activity,
    val adapterList: ArrayList<ChatUserModel>,
    val callBack: ChatUserCallback
) : RecyclerView.Adapter<ChatUserAdapter.ViewHolder>() {
    override fun getItemCount() = adapterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        val binding = holder.binding
        val userName = binding.nameText
        val profileImage = binding.profileImage
        val liveIndicator = binding.liveIndicator
        val initials = binding.initials
        userName.text = model.name
        binding.lastMessage.text = model.lastMessage
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row reused from a live user would keep showing the indicator.
        if(model.isLive) {
            liveIndicator.visibility = View.VISIBLE
        } else {
            liveIndicator.visibility = View.GONE
        }
        binding.container.setOnClickListener(ClickListener(position, 3, this, model))
        // Null and empty pictures are treated alike, and either one switches the row to initials.
        if(model.profilePic.isNullOrEmpty()) {
            initials.visibility = View.VISIBLE
            profileImage.visibility = View.GONE
            setInitials(initials, model.name)
        } else {
            initials.visibility = View.GONE
            profileImage.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ChatUserItemBinding.inflate(LayoutInflater.from(activity), parent, false))
    }

    // Shows the upper-cased first letters of the first and third (or second) name parts
    private fun setInitials(textView: TextView, name: String?) {
        if (activity == null) {
            return
        }
        try {
            if (activity.isFinishing) {
                return
            }
            textView.visibility = View.VISIBLE
            if (name == null || name.isEmpty() || name.trim() == "null") {
                return
            }
            // Splitting on one or more spaces turns "alpha  beta gamma" into three parts, so the
            // initials are "AG". "alpha beta" gives "AB", and a single word gives one letter.
            val nameParts: Array<String> = name.split(" +".toRegex()).toTypedArray()
            val initials = StringBuilder()
            if (nameParts.isNotEmpty()) {
                initials.append(nameParts[0], 0, 1)
            }
            if (nameParts.size > 2) {
                initials.append(nameParts[2], 0, 1)
            } else if (nameParts.size > 1) {
                initials.append(nameParts[1], 0, 1)
            }
            textView.text = initials.toString().uppercase()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    class ViewHolder(val binding: ChatUserItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            val viewType = 0
        }
    }
}
