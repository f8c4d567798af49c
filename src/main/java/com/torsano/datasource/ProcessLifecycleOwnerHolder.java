/*
 * Keeps one shared ProcessLifecycleOwnerFactory in a static field.
 */
package com.torsano.datasource;

public abstract class ProcessLifecycleOwnerHolder {

    public static final ProcessLifecycleOwnerFactory instance = new ProcessLifecycleOwnerFactory();
}
