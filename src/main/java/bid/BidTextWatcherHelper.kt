package bid

/**
 * Scope for attaching bid-point watchers to point fields (see BaseGamePlayActivity.attachBidPointWatcher).
 */
class BidTextWatcherHelper
