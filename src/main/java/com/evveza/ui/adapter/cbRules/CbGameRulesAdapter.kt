/*
 * Lists rule strings, one plain text row each, with no click handling.
 */
package com.evveza.ui.adapter.cbRules

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.CbGameRulesItemBinding

class CbGameRulesAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the inflated binding so the bind can reach the text view without looking it up each
     * time.
     */
    inner class ViewHolder(val binding: CbGameRulesItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CbGameRulesItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ViewHolder
        val adapterData = adapterList[position]
        // The string is shown as given, with no trimming or formatting; the row count always
        // matches the list size.
        viewHolder.binding.text.setText(adapterData)
    }
}
