/*
 * Binds each GroupJodiJackpotModel to a row with its digit, displayed game type and an editable
 * point field. User edits reach a GroupJodiTextWatcher built from the model, this adapter, the
 * holder and the position. The holder keeps that watcher, so the next bind of the same view can
 * detach it first.
 */
package com.evveza.ui.adapter.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.model.home.sugGame.GroupJodiJackpotModel
import bid.BidAmountValidator
import java.util.ArrayList
import databinding.GroupJodiJackpotItemBinding

class GroupJodiJackpotAdapter(
    val activity: Activity,
    val adapterList: ArrayList<GroupJodiJackpotModel>,
    val listener: AdapterListener?
): RecyclerView.Adapter<GroupJodiJackpotAdapter.ViewHolder>() {
    val helper = BidAmountValidator()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = GroupJodiJackpotItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]

        holder.binding.apply {
            gameDigitTv.text = model.gameDigit.toString()
            gameTypeDisplayTv.text = model.gameTypeDisplayed.toString()

            // Remove previous text watcher if any
            holder.textWatcher?.let { gamePointEt.removeTextChangedListener(it) }

            gamePointEt.setText(model.gamePoint)

            // Add new text watcher
            val newTextWatcher = GroupJodiTextWatcher(model, this@GroupJodiJackpotAdapter, holder, position)
            holder.textWatcher = newTextWatcher
            gamePointEt.addTextChangedListener(newTextWatcher)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: GroupJodiJackpotItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var textWatcher: GroupJodiTextWatcher? = null
    }
}
