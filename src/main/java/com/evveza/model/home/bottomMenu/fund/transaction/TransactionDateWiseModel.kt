/*
 * Holds one transaction's amount as text and its status as an integer.
 */
package com.evveza.model.home.bottomMenu.fund.transaction

class TransactionDateWiseModel(
    val amount: String = "",
    val transactionStatus: Int = 0
)
