package pe

import android.content.Context
import android.widget.ArrayAdapter
import com.evveza.model.home.sugGame.RedBracketModel

/**
 * Suggestions of the red bracket field: the brackets whose text starts with what is typed.
 */
class RedBracketSuggestionAdapter(context: Context, items: List<RedBracketModel>) :
    ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, ArrayList(items.map { it.panaNo }))
