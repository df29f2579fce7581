/*
 * A ScreenState subclass that carries one integer size, fixed at construction.
 */
package app.screens;

public final class SizedScreenFilter extends ScreenState {
    public final int size;

    public SizedScreenFilter(int i) {
        size = i;
    }
}
