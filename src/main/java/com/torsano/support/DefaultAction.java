/*
 * Stateless ActionType exposed through one shared INSTANCE field.
 */
package com.torsano.support;

public final class DefaultAction implements ActionType {
   public static final DefaultAction INSTANCE = new DefaultAction();
}
