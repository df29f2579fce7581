package com.evveza.model.home.bottomMenu.support

import types.SupportRating

/** One rating row of the thank-you sheet: the rating, its icon (a drawable id), and whether it is chosen. */
class ThankForSupportModel(
    val thanksForSupportType: SupportRating,
    val supportReaction: Int,
    var isSelected: Boolean = false
)
