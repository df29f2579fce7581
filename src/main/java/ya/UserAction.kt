/*
 * Holds a single constant, so code that switches on it has only one case.
 */
package ya

/** What the user did to reach a screen; screens record it when they open. */
enum class UserAction {
    ACTION_USER_ENTER
}
