/*
 * Holds a single static RegistryFactory, created when this class is first loaded.
 */
package com.torsano.content;

public abstract class RegistryHolder {

    public static final RegistryFactory factory = new RegistryFactory();

}
