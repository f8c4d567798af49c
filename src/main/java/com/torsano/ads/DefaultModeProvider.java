/*
 * Static accessor for the shared empty PollData on PollData's companion.
 */
package com.torsano.ads;

import org.jetbrains.annotations.NotNull;

public final class DefaultModeProvider {
  @NotNull
  public static final PollData getDefault() {
    return PollData.Companion.getEMPTY();
  }
}
