package listeners

/**
 * A cell of the SP/DP/TP bulk grid was tapped or long-pressed.
 */
interface BulkLongClickListener : BulkListener
