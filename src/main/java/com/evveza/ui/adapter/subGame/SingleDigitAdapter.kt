/*
 * Lists SingleDigitModel rows, each with a digit label and an editable point field. The field's
 * keyboard actions go to an EditorActionListener, and its text changes go to a
 * SingleDigitTextWatcher; both are built from this adapter, the holder and the model. Each holder
 * stores its current watcher so that a rebind can swap it out before the field is refilled.
 */
package com.evveza.ui.adapter.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import listeners.EditorActionListener
import listener.AdapterListener
import com.evveza.model.home.sugGame.SingleDigitModel
import bid.BidAmountValidator
import java.util.ArrayList
import databinding.SingleDigitItemBinding

class SingleDigitAdapter(
    val activity: Activity,
    val adapterList: ArrayList<SingleDigitModel>,
    val bidAmountEnterMessage: String,
    val listener: AdapterListener?
) : RecyclerView.Adapter<SingleDigitAdapter.ViewHolder>() {
    val helper = BidAmountValidator()
    var defaultQuantity: Int = 1
    var defaultBidAmount: Int = 5000

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SingleDigitItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        holder.binding.apply {
            gameDigitTv.text = model.gameDigit.toString()

            // Remove previous text watcher if any
            holder.textWatcher?.let { gamePointEt.removeTextChangedListener(it) }

            gamePointEt.setText(model.gamePoint)

            // Only the final row gets Done and every other row gets Next. With 10 digits, position
            // 9 (lastIndex) gets Done and positions 0 to 8 get Next.
            gamePointEt.imeOptions = if(position == adapterList.lastIndex) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
            gamePointEt.setOnEditorActionListener(
                EditorActionListener(
                    this@SingleDigitAdapter,
                    holder, model, 0
                )
            )

            // Add new text watcher
            val newTextWatcher = SingleDigitTextWatcher(model, this@SingleDigitAdapter, holder, position)
            holder.textWatcher = newTextWatcher
            gamePointEt.addTextChangedListener(newTextWatcher)
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: SingleDigitItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var textWatcher: SingleDigitTextWatcher? = null
    }

}
