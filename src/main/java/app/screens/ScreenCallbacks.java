/*
 * Adds nothing to ScreenLifecycle and only gives that contract another name.
 */
package app.screens;

public interface ScreenCallbacks extends ScreenLifecycle {
}
