/*
 * RuntimeException with a fixed message and a shared INSTANCE whose stack trace is captured once,
 * at class initialisation.
 */
package com.torsano.ads;

public final class StorytellerAdsFetchException extends RuntimeException {
  public static final StorytellerAdsFetchException INSTANCE;

  static {
    final StorytellerAdsFetchException value = new StorytellerAdsFetchException();
    INSTANCE = value;
  }

  public StorytellerAdsFetchException() {
    super("Error fetching storyteller ads");
  }
}
