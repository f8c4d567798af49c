/*
 * Adapts a MutableStateFlow into a flow stage. Every collect call wraps the downstream collector
 * in a new StoryListCollector and collects the state flow into it.
 */
package com.torsano.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StateAdsFlow implements Flow {
  public final Flow upstream;

  public StateAdsFlow(final MutableStateFlow mutableStateFlow) {
    super();
    this.upstream = mutableStateFlow;
  }

  @Nullable
  @Override
  public Object collect(@NotNull final FlowCollector flowCollector,
      @NotNull final Continuation continuation) {
    final Object collect = upstream.collect(new StoryListCollector(flowCollector), continuation);
    // State flow collection never completes normally, so this ends only through cancellation or an
    // exception.
    return (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collect : Unit.INSTANCE;
  }
}
