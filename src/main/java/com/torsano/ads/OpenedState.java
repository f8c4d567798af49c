package com.torsano.ads;

import com.torsano.domain.entities.OpenedReason;

import org.jetbrains.annotations.NotNull;

public abstract class OpenedState {
  // Marker constructor used by generated subclasses.
  public OpenedState(int i) {
    this();
  }

  public OpenedState() {
    super();
  }

  /**
   * Subclasses supply the enabled flag and a non-null reason for the opened state.
   */
  public abstract boolean isEnabled();

  @NotNull
  public abstract OpenedReason getReason();
}
