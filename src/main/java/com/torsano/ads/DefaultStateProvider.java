/*
 * Static accessor returning QuizData's empty instance from its companion object.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;

public final class DefaultStateProvider {
  @NotNull
  public static final QuizData getDefault() {
    return QuizData.Companion.getEMPTY();
  }
}
