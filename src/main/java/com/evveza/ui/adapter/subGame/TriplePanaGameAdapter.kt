/*
 * Lists TriplePanaGameModel rows, each with a digit label from gameDigitString and an editable
 * point field. Keyboard actions on the field go to an EditorActionListener, which receives the
 * constant 1. Text edits go to a TriplePanaTextWatcher that the holder keeps, so the next bind can
 * detach it before refilling the field.
 */
package com.evveza.ui.adapter.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import listeners.EditorActionListener
import listener.AdapterListener
import com.evveza.model.home.sugGame.TriplePanaGameModel
import bid.BidAmountValidator
import java.util.ArrayList
import databinding.TriplePanaGameItemBinding

class TriplePanaGameAdapter(
    val activity: Activity,
    val adapterList: ArrayList<TriplePanaGameModel>,
    val bidAmountEnterMessage: String,
    val listener: AdapterListener?
): RecyclerView.Adapter<TriplePanaGameAdapter.ViewHolder>(){

    val helper = BidAmountValidator()
    var defaultQuantity: Int = 1
    var defaultBidAmount: Int = 5000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = TriplePanaGameItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]

        holder.binding.apply {
            gameDigitTv.text = model.gameDigitString

            // Remove previous text watcher if any
            holder.textWatcher?.let { gamePointEt.removeTextChangedListener(it) }

            gamePointEt.setText(model.gamePoint)

            // The last row gets Done and every other row gets Next. With 5 rows, positions 0 to 3
            // get Next and position 4 gets Done.
            gamePointEt.imeOptions = if(position == adapterList.lastIndex) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            gamePointEt.setOnEditorActionListener(
                EditorActionListener(
                    this@TriplePanaGameAdapter,
                    holder, model, 1
                )
            )
            // Add new text watcher
            val newTextWatcher = TriplePanaTextWatcher(model, this@TriplePanaGameAdapter, holder, position)
            holder.textWatcher = newTextWatcher
            gamePointEt.addTextChangedListener(newTextWatcher)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: TriplePanaGameItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var textWatcher: TriplePanaTextWatcher? = null
    }

}
