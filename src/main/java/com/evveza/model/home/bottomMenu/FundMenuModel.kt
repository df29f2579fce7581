/*
 * Fund menu entry holding an ID, a name that defaults to empty, and an Int logo.
 */
package com.evveza.model.home.bottomMenu

class FundMenuModel(
    val menuId: Int,

    val menuName: String = "",

    val menuLogo: Int
)
