package callback

/** A tap on a passbook row, with the row's data. */
fun interface PassbookCallBack {
    fun onPassbookItemClick(data: Any?)
}
