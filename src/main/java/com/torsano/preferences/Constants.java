/*
 * Exposes a single Builder instance through a static field named Companion.
 */
package com.torsano.preferences;

public abstract class Constants {

    public static final Builder Companion = new Builder();

}
