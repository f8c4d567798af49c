package com.torsano.bootstrap;

public abstract class BaseBootstrap {
  // Marker constructor used by generated subclasses.
  public BaseBootstrap(int i) {
    // The int value is ignored; this only delegates to the no-arg constructor.
    this();
  }

  public BaseBootstrap() {}
}
