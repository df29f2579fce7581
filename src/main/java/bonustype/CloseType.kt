/*
 * Lists the dismiss modes a welcome bonus dialog can be opened with.
 */
package bonustype

/** How the welcome bonus dialog may be closed: FLEXIBLE lets the user dismiss it, FORCED does not. */
enum class CloseType {
    FLEXIBLE,
    FORCED
}
