/*
 * Keeps one shared MainImmediateDispatcherFactory in a static field.
 */
package com.torsano.datasource;

public abstract class MainImmediateDispatcherHolder {

    public static final MainImmediateDispatcherFactory instance = new MainImmediateDispatcherFactory();
}
