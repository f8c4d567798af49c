/*
 * Keeps one shared JsonProvider instance in a static field.
 */
package com.torsano.datasource;

public abstract class JsonProviderHolder {

    public static final JsonProvider instance = new JsonProvider();
}
