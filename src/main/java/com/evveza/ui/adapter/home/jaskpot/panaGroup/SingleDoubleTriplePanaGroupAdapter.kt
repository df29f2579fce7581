/*
 * Draws a grid of pana number cells, styles each one as selected or not from its model, and
 * reports taps to the optional AdapterListener. The adapter never changes isSelected itself. A tap
 * only forwards the position and model, and the new selection shows once the owner updates the
 * list and rebinds.
 */
package com.evveza.ui.adapter.home.jaskpot.panaGroup

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import af.ClickListener
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import databinding.SingleDoubleTriplePanaCellBinding as SingleDoubleTriplePanaBinding

class SingleDoubleTriplePanaGroupAdapter(
    private val activity: Activity,
    private val adapterList : ArrayList<SingleDoubleTriplePanaModel>,
    private val callback:AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = adapterList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            SingleDoubleTriplePanaBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val model = items[position]

        vh.binding.apply {
            tvPana.text = model.panaNo

            // Both branches set the colour and the background, so a recycled cell never keeps the
            // previous item's selected look.
            if(model.isSelected){
                tvPana.setTextColor(ContextCompat.getColor(activity, R.color.white_all))
                panaCard.setBackgroundResource(R.drawable.bg_pana_selected)
            } else {
                tvPana.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
                panaCard.setBackgroundResource(R.drawable.bg_pana_default)
            }

            // With a null callback a tap does nothing. The constant 12 is passed through
            // unchanged, together with the cell position and its model.
            panaCard.setOnClickListener (ClickListener(
                onClick = {
                    callback?.onPassList(position,12,model)
                }
            ))
        }
    }

    inner class ViewHolder( val binding: SingleDoubleTriplePanaBinding) :
        RecyclerView.ViewHolder(binding.root){
        private val defaultType = 0
    }

}
