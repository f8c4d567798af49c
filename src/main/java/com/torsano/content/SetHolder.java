/*
 * Holds one static SetFactory, created when this class is first loaded.
 */
package com.torsano.content;

public abstract class SetHolder {

    public static final SetFactory factory = new SetFactory();

}
