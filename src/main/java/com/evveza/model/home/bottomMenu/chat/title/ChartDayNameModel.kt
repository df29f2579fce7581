package com.evveza.model.home.bottomMenu.chat.title

/** A column header of a chart ("MON", a game name ...). */
class ChartDayNameModel(
    var dayName: String = ""
)
