package se

import com.evveza.model.home.sideMenu.SaveCardListModel

/** Told the saved card the user chose. */
fun interface OnCardSelectedListener {
    fun onCardSelected(model: SaveCardListModel)
}
