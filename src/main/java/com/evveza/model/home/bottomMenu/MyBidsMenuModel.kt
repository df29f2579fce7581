/*
 * Bids menu entry with a primaryKey and a menuId, a name that defaults to empty, and an Int logo.
 */
package com.evveza.model.home.bottomMenu

class MyBidsMenuModel(
    val primaryKey: Int,

    val menuId: Int,

    val menuName: String = "",

    val menuLogo: Int
)
