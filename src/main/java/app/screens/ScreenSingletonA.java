/*
 * Exposes a shared INSTANCE of this empty ScreenState subclass, adding no state.
 */
package app.screens;

public final class ScreenSingletonA extends ScreenState {

    public static final ScreenSingletonA INSTANCE = new ScreenSingletonA();

}
