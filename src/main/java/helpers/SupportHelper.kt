package helpers

/** Holder of the support screen's chat state; the screen keeps one, none yet. */
class SupportHelper
