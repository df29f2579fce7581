/*
 * Displays one page-number cell per PaginationModel, highlighting the selected entry and giving
 * each cell's container a ClickListener built from this adapter, the row position, the constant 0
 * and the model. The list is read directly on every bind and count, so later changes to it appear
 * only after this adapter is notified.
 */
package com.evveza.ui.adapter.pagination

import clicks.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.pagination.PaginationModel
import java.util.ArrayList
import databinding.PaginationItemBinding

class PaginationAdapter  (
    val activity: Activity,
    val adapterList: ArrayList<PaginationModel>,
    val listener: AdapterListener?
): RecyclerView.Adapter<PaginationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = PaginationItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: PaginationModel = adapterList[position]
        holder.binding.apply {
            pageNumber.text = model.pageNo.toString()
            // Both branches set a background, so a recycled cell that last showed a selected page
            // is reset when bound to a model whose isSelection is false.
            if(model.isSelection){
                pageNumber.setBackgroundResource(R.drawable.bg_page_round_selected)
            }else{
                pageNumber.setBackgroundResource(R.drawable.bg_page_round_default)
            }
            container.setOnClickListener(
                ClickListener(
                    this@PaginationAdapter,
                    position,
                    0,
                    model
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: PaginationItemBinding) : RecyclerView.ViewHolder(binding.root)
}
