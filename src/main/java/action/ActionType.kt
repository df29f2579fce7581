/*
 * Lists the actions a screen can take on itself; closing is the only one.
 */
package action

/** What a screen's action does with the screen. */
enum class ActionType {
    ACTION_CLOSE
}
