package bi

/** What a caller hands a dialog: optional title and message, and [callback] run when it is confirmed. */
class DialogParams(
    val title: String? = null,
    val message: String? = null,
    val callback: BidInfo? = null
)
