/*
 * Shows a row of game-type cards, each titled from its mainGameType's label and styled as selected
 * or not. Titles resolve through a Context built for the language from getLanguage, while colors
 * come from activity. Tapping a card reports its bound position and item to the optional
 * AdapterListener; the adapter only draws isSelected and never changes it.
 */
package com.evveza.ui.adapter

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.evveza.R
import com.evveza.model.home.mainGame.TypesOfGameModel

import viewutils.getLanguage

import databinding.TypesOfGameItemBinding

import java.util.Locale

class HomeTypesOfGameAdapter (
    private val activity: Activity,
    private val adapterList: ArrayList<TypesOfGameModel>,
    private val clickListener: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Same language-specific Context as the home game list; Locale.setDefault changes the
     * process-wide default as a side effect of creating the adapter.
     */
    private val context: Context = run {
        val locale = Locale.forLanguageTag(activity.getLanguage())
        Locale.setDefault(locale)

        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        activity.createConfigurationContext(config)
    }

    inner class ViewHolder(val binding: TypesOfGameItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myViewHolder  = holder as ViewHolder
        val item          = adapterList[position]
        updateData(myViewHolder, item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            TypesOfGameItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        )
    }

    private fun updateData(holder: ViewHolder, item: TypesOfGameModel, position: Int) {

        val gameType = item.mainGameType

        val binding = holder.binding
        val titleText = binding.titleText
        val newLabel = binding.newLabel


        titleText.text = context.getString(gameType.labelRes)
        val cardView = binding.cardView

        // With a null listener a tap does nothing; the position passed is the one captured at bind
        // time.
        binding.cardView.setOnClickListener {
            clickListener?.onItemClick(position, item)
        }

        // Selected cards are raised 4 dp, converted to pixels; others lie flat.
        ViewCompat.setElevation(
            cardView,
            if (item.isSelected) 4f * activity.resources.displayMetrics.density else 0f
        )

        // Only game type 4 shows the extra label
        if (item.mainGameType.typeId == 4) {
            // Visibility is set in both branches because holders are reused, and a card that once
            // showed the label must hide it again.
            newLabel.visibility = View.VISIBLE

            // Card and title styling match the other types; only the label's background and text
            // color are added on top.
            if (item.isSelected) {

                cardView.setBackgroundResource(R.drawable.bg_sara_home_type_selected)
                titleText.setTextColor(ContextCompat.getColor(activity, R.color.dark_all))

                newLabel.setBackgroundResource(R.drawable.bg_cb_new_label_selected)
                newLabel.setTextColor(ContextCompat.getColor(activity, R.color.dark_all))

            } else {

                titleText.setTextColor(ContextCompat.getColor(activity, R.color.white_all))
                cardView.setBackgroundResource(R.drawable.bg_sara_home_type_default)

                newLabel.setBackgroundResource(R.drawable.bg_cb_new_label)
                newLabel.setTextColor(ContextCompat.getColor(activity, R.color.white_all))
            }

        } else {

            // Hidden here, so a holder reused from a type-4 card does not keep the label.
            newLabel.visibility = View.GONE

            if (item.isSelected) {

                cardView.setBackgroundResource(R.drawable.bg_sara_home_type_selected)
                titleText.setTextColor(ContextCompat.getColor(activity, R.color.dark_all))

            } else {

                titleText.setTextColor(ContextCompat.getColor(activity, R.color.white_all))

                cardView.setBackgroundResource(R.drawable.bg_sara_home_type_default)
            }
        }
    }
}
