/*
 * Keeps one shared EventBusFactory in a static field.
 */
package com.torsano.support;

public abstract class EventBusHolder {
   public static final EventBusFactory factory = new EventBusFactory();
}
