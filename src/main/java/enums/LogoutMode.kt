/*
 * The two reasons differ only in name; the enum carries no data.
 */
package enums

/** Why the logout sheet opens: to sign out, or to leave the app (back on the dashboard). */
enum class LogoutMode {
    FROM_EXIT_APP,
    FROM_LOG_OUT_APP
}
