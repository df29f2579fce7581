/*
 * Exposes a shared INSTANCE of this empty ScreenState subclass, adding no state.
 */
package app.screens;

public final class ScreenSingletonB extends ScreenState {

    public static final ScreenSingletonB INSTANCE = new ScreenSingletonB();

}
