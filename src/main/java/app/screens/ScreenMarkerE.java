/*
 * Declares an empty final class with no fields or methods at all.
 */
package app.screens;

public final class ScreenMarkerE {}
