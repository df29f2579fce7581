package oe

import android.content.Context
import android.widget.ArrayAdapter
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel

/**
 * Suggestions of a pana field: the panas that start with what is typed.
 */
class SuggestionAdapter(context: Context, items: List<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList(items)) {

    /** Suggestions of the pana models' numbers. */
    constructor(context: Context, models: ArrayList<SingleDoubleTriplePanaModel>) : this(context, models.map { it.panaNo })

    /** Suggestions of the panel group models' panels. */
    constructor(context: Context, models: Iterable<com.evveza.model.home.sugGame.PanelGroupModel>) : this(context, models.map { it.panaNo })
}
