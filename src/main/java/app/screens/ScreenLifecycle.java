/*
 * Declares a contract to report whether something is active and to dismiss it.
 */
package app.screens;

public interface ScreenLifecycle {
    boolean isActive();

    void dismiss();
}
