package jg

/** Helper of the transaction history rows; the rows show their text as it comes. */
class HistoryHelper
