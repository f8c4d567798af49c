/*
 * Stateless ActionType shared through a single INSTANCE field.
 */
package com.torsano.support;

public final class NoOpAction implements ActionType {
   public static final NoOpAction INSTANCE = new NoOpAction();
}
