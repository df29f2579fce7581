package com.evveza.model.crickBaz

/**
 * Equality and hashing use all four fields, so two teams sharing an id but with different names
 * are not equal.
 */
data class TeamModel(
    val id: String,

    // team name
    val teamName: String,

    // short name
    val shortName: String,

    // team logo
    val logoResId: Int

)
