/*
 * Holds a card's logo as an Int, plus its type and account number, which default to empty strings.
 */
package com.evveza.model.home.sideMenu

class SaveCardListModel(
    val cardLogo: Int,
    val cardType: String = "",
    val accountNo: String = ""
)
