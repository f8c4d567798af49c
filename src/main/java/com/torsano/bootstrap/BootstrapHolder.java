/*
 * Holds one shared CreatorFactory, created at class initialisation.
 */
package com.torsano.bootstrap;

import org.jetbrains.annotations.NotNull;

public abstract class BootstrapHolder {
  @NotNull
  public static final CreatorFactory instance = new CreatorFactory();
}
