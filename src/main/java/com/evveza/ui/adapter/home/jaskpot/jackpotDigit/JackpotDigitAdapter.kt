/*
 * Shows one row per jackpot digit with a points field, and keeps each row's typed value tied to
 * its JackpotDigitModel through a text watcher stored on the holder. Binding fills in the digit
 * and the stored points, swaps the holder's old watcher for a new one, and wires the keyboard
 * action that checks the amount. The old watcher must be detached before the text is set and the
 * new one attached after, so a rebind never counts as an edit. setGameCriteria only changes the
 * numbers shown in the error message.
 */
package com.evveza.ui.adapter.home.jaskpot.jackpotDigit

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import bf.DigitEditorActionListener
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel
import bid.BidAmountValidator
import databinding.JackpotDigitBinding

class JackpotDigitAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<JackpotDigitModel>,
    bidAmountEnterMessage : String,
    val callback:AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = adapterList
    private val enterMessage=bidAmountEnterMessage
    private val textHelper = BidAmountValidator()
    /**
     * These defaults apply until setGameCriteria is called. The submit lambda reads these fields
     * when it runs, so new values take effect on the next submit without a rebind.
     */
    private var minBidAmount = 1
    private var maxBidAmount = 5000

    /** The points range the rows' error text names. */
    fun setGameCriteria(minValue: Int, maxValue: Int) {
        minBidAmount = minValue
        maxBidAmount = maxValue
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            JackpotDigitBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ViewHolder
        val model = items[position]

        h.binding.apply {

            tvDigit.text = model.gameDigitString.toString()

            // A recycled holder still carries the watcher of its previous item
            h.textWatcher?.let { etPoints.removeTextChangedListener(it) }

            etPoints.setText(model.gamePoint)

            // The last row shows Done and every other row shows Next. With 8 items, only position
            // 7 gets Done.
            etPoints.imeOptions = when (position) {
                items.lastIndex -> EditorInfo.IME_ACTION_DONE
                else -> EditorInfo.IME_ACTION_NEXT
            }

            // Empty or non-numeric input parses as 0, so "", "abc" and "0" all take the error
            // branch, which also refocuses the field. Any positive number clears the error.
            etPoints.setOnEditorActionListener(DigitEditorActionListener(
                onSubmit = {
                    val typedAmount = etPoints.text.toString().toIntOrNull() ?: 0

                    when{

                        typedAmount>0 ->{
                            etPoints.error = null
                        }

                        typedAmount < 1 -> {
                            etPoints.requestFocus()
                            etPoints.error = activity.getString(
                                R.string.bid_amount_error,
                                minBidAmount,
                                maxBidAmount
                            )
                        }
                    }
                }
            ))

            // Stored on the holder so the next bind of this same holder can remove it before
            // touching the text.
            h.textWatcher = DigitTextWatcher(model, this@JackpotDigitAdapter, h, position)

            etPoints.addTextChangedListener(h.textWatcher)
        }
    }

    inner class ViewHolder( val binding: JackpotDigitBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
        var textWatcher: DigitTextWatcher? = null
    }

}
