package store

/**
 * Holder of a screen's bid state.
 */
class BidStore
