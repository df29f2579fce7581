/*
 * Shows SpDpTpBulkModel entries as tiles labelled with gameDigitDisplay and a point value that is
 * visible only while the tile is selected. Ordinary tiles route taps to a ClickListener (constant
 * 2) and long presses to a BulkLongClickHandler (constant 1), each built from the model, the
 * position and this adapter. Filler entries flagged isExtraBox lose their background and handlers.
 * Text colors are resolved once when the adapter is created.
 */
package com.evveza.ui.adapter.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listeners.BulkLongClickHandler
import listeners.BulkLongClickListener
import com.evveza.R
import com.evveza.model.home.sugGame.SpDpTpBulkModel
import java.util.ArrayList
import databinding.SpDpTpBulkItemBinding
import clicks.ClickListener

class SpDpTpBulkAdapter(
    val activity: Activity,
    val adapterList: ArrayList<SpDpTpBulkModel>,
    val listener: BulkLongClickListener?
): RecyclerView.Adapter<SpDpTpBulkAdapter.ViewHolder>(){

    /**
     * These are read once from the activity's resources and reused for every row. The selected
     * color applies while noOfSelectedDigit is positive.
     */
    val normalTextColor: Int = ContextCompat.getColor(activity,R.color.single_digit_bulk_text)
    val selectedTextColor: Int = ContextCompat.getColor(activity,R.color.white_all)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SpDpTpBulkItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        holder.binding.apply {
            gameDigitTv.text = model.gameDigitDisplay
            gamePointTv.text = model.gamePoint.toString()

            // Filler entries keep the text set above but lose their background and both handlers.
            // The listeners are set to null because a recycled view may still hold handlers tied
            // to another position's model.
            if(model.isExtraBox){
                container.background = null
                container.setOnClickListener(null)
                container.setOnLongClickListener(null)
            }else{
                // A count of 0 hides the point and uses the plain drawable and normal color. A
                // count such as 3 shows the point on the selected drawable in the selected color.
                // Both branches set every attribute, so recycling leaves no stale look.
                if (model.noOfSelectedDigit > 0) {
                    gamePointTv.visibility = View.VISIBLE
                    container.setBackgroundResource(R.drawable.bg_g_single_digit_bulk_selected)
                    gameDigitTv.setTextColor(selectedTextColor)
                    gamePointTv.setTextColor(selectedTextColor)
                } else {
                    gamePointTv.visibility = View.GONE
                    container.setBackgroundResource(R.drawable.bg_g_single_digit_bulk)
                    gameDigitTv.setTextColor(normalTextColor)
                    gamePointTv.setTextColor(normalTextColor)
                }

                container.setOnClickListener(
                    ClickListener(
                        model,
                        position,
                        2,
                        this@SpDpTpBulkAdapter
                    )
                )

                container.setOnLongClickListener(
                    BulkLongClickHandler(
                        position,
                        1,
                        this@SpDpTpBulkAdapter,
                        model
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: SpDpTpBulkItemBinding) : RecyclerView.ViewHolder(binding.root)
}
