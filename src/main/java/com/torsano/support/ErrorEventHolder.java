/*
 * Keeps one shared ErrorEventBusFactory in a static field.
 */
package com.torsano.support;

public abstract class ErrorEventHolder {
   public static final ErrorEventBusFactory factory = new ErrorEventBusFactory();
}
