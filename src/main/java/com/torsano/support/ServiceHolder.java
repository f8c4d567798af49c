/*
 * Holds the shared DefaultStateFactory that ImageViewModelFactory uses as its state provider.
 */
package com.torsano.support;

public abstract class ServiceHolder {
   public static final DefaultStateFactory factory = new DefaultStateFactory();
}
