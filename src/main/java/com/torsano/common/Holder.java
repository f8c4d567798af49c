/*
 * Final class with an empty constructor; one shared instance is exposed through a static field.
 */
package com.torsano.common;

public final class Holder {

    public static final Holder INSTANCE = new Holder();

    public Holder() {

    }
}
