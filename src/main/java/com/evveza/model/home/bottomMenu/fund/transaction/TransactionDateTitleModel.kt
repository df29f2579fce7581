/*
 * Groups a date string with the transaction entries listed under it.
 */
package com.evveza.model.home.bottomMenu.fund.transaction

import java.util.ArrayList

class TransactionDateTitleModel(
    val transactionDate: String = "",
    val dateWiseHistory: ArrayList<TransactionDateWiseModel>
)
