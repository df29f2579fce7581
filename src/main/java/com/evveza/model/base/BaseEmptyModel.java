/*
 * Final class with no instance state, holding only a public static int constant of zero.
 */
package com.evveza.model.base;

public final class BaseEmptyModel {
    public static final int $stable = 0;
}
