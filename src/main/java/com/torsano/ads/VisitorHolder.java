/*
 * Holds one shared VisitorFactory, created at class initialisation.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;

public abstract class VisitorHolder {
  @NotNull
  public static final VisitorFactory instance = new VisitorFactory();
}
