package com.evveza.model.home.sugGame

import java.util.ArrayList

/**
 * Group header used by the single / double / triple pana screens.
 */
class SingleDoubleTripleGroupModel(
    val panaDigit: String = "",
    val spDpTpArray: ArrayList<SingleDoubleTriplePanaModel> = ArrayList()
)
