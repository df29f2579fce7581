/*
 * Renders SingleDigitBulkModel entries as digit tiles that show their point value only when
 * selected. Ordinary tiles send taps to a ClickListener and long presses to a
 * BulkLongClickHandler, each given the model, the position, a constant and this adapter. Entries
 * flagged isExtraBox are drawn as blank fillers. Colors are resolved once at construction, and
 * each bind derives an ordinary tile's look from its model.
 */
package com.evveza.ui.adapter.subGame

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import listeners.BulkListener
import listeners.BulkLongClickHandler
import com.evveza.R
import com.evveza.model.home.sugGame.SingleDigitBulkModel
import java.util.ArrayList
import databinding.SingleDigitBulkItemBinding
import clicks.ClickListener

class SingleDigitBulkAdapter (
    val activity: Activity,
    val adapterList: ArrayList<SingleDigitBulkModel>,
    val listener: BulkListener?
): RecyclerView.Adapter<SingleDigitBulkAdapter.ViewHolder>() {

    /**
     * These are resolved once from the activity and shared by every bind, so no resource lookup
     * happens per row. The normal color is for unselected tiles and the selected color is for
     * tiles with a positive selection count.
     */
    val normalTextColor: Int = ContextCompat.getColor(activity,R.color.single_digit_bulk_text)
    val selectedTextColor: Int = ContextCompat.getColor(activity,R.color.white_all)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = SingleDigitBulkItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        holder.binding.apply {
            val digit: String = model.gameDigit.toString()
            gameDigitTv.text = digit
            gamePointTv.text = model.gamePoint.toString()

            // Filler tiles overwrite the text just set above with empty strings and drop the
            // background, which leaves an empty slot in the layout.
            if(model.isExtraBox){
                gameDigitTv.text = ""
                gamePointTv.text = ""
                container.background = null
            }else{
                // Selection is driven by a count. A count of 0 hides the point and uses the plain
                // drawable and the normal color. Any positive count, for example 2, shows the
                // point with the selected drawable and the selected color. Every field is set in
                // both branches, so a recycled tile keeps no earlier look.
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
                // Tap handling receives the constant 1, while the long-press handler below
                // receives 0.
                container.setOnClickListener(
                    ClickListener(
                        model,
                        position,
                        1,
                        this@SingleDigitBulkAdapter
                    )
                )

                container.setOnLongClickListener(
                    BulkLongClickHandler(
                        position,
                        0,
                        this@SingleDigitBulkAdapter,
                        model
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: SingleDigitBulkItemBinding) : RecyclerView.ViewHolder(binding.root)
}
