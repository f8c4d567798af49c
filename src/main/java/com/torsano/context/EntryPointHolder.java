/*
 * Keeps one shared ClientFactory in a static field for reuse.
 */
package com.torsano.context;

public abstract class EntryPointHolder {
   public static final ClientFactory factory = new ClientFactory();
}
