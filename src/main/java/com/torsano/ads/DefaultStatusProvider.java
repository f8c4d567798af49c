/*
 * Static accessor returning the StoryData.EMPTY field to every caller.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;

public final class DefaultStatusProvider {
  @NotNull
  public static final StoryData getDefault() {
    return StoryData.EMPTY;
  }
}
