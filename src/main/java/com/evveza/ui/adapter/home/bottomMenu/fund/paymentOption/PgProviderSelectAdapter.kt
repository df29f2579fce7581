/*
 * Lists payment gateway providers, one row per item, labelling each with its name and, when
 * present, its short name in brackets. Tapping a row hands a PgProviderClickListener the raw name
 * and short name, this adapter, the item and its position.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bi.OnChartItemClickListener
import cf.PgProviderClickListener
import com.evveza.model.paymentGetway.PgProviderListingModel
import k0.ViewUtils
import databinding.PgProviderItemBinding

class PgProviderSelectAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<PgProviderListingModel>,
    val callBack: OnChartItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            PgProviderItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val itemModel = adapterList[position]

            it.binding.apply {

                val name = itemModel.name
                val shortName = itemModel.shortName
                // Build display text
                val sb = ViewUtils.toStringBuilder(name)
                // TextUtils.isEmpty treats null and "" alike, so either yields the bare name; for
                // example name "Alpha" with shortName "AL" becomes "Alpha (AL)".
                if(!TextUtils.isEmpty(shortName)){
                    sb.append(" (")
                    sb.append(shortName)
                    sb.append(")")
                }
                // The builder is assigned directly as the text, while the listener below still
                // gets the unformatted name and shortName.
                this.name.text = sb
                // Rebuilt on every bind so a recycled row never keeps a previous provider's data.
                container.setOnClickListener(
                    PgProviderClickListener(
                        name,
                        shortName,
                        this@PgProviderSelectAdapter,
                        itemModel,
                        position
                    )
                )
            }
        }
    }

    inner class ViewHolder(val binding: PgProviderItemBinding) : RecyclerView.ViewHolder(binding.root)
}
