/*
 * Holds one shared NullAdsFactory, created when this class initialises.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;

public abstract class PlaceholderHolder {
  @NotNull
  public static final NullAdsFactory instance = new NullAdsFactory();
}
