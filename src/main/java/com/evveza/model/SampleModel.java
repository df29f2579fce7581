/*
 * Empty final class whose only member is a public static int constant set to zero.
 */
package com.evveza.model;

public final class SampleModel {
    public static final int $stable = 0;
}
