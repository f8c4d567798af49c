/*
 * Keeps one shared IoDispatcherFactory in a static field.
 */
package com.torsano.datasource;

public abstract class DispatcherHolder {

    public static final IoDispatcherFactory instance = new IoDispatcherFactory();
}
