/*
 * Flow stage that, on each collect, wraps the downstream collector in a new PageUnitCollector and
 * collects the upstream flow into it. It returns the suspension marker when the upstream suspends
 * and Unit once it completes.
 */
package com.torsano.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WrappedAdsFlow implements Flow {
  public final Flow upstream;

  public WrappedAdsFlow(final Flow flow) {
    super();
    this.upstream = flow;
  }

  @Nullable
  @Override
  public Object collect(@NotNull final FlowCollector flowCollector,
      @NotNull final Continuation continuation) {
    final Object collect = upstream.collect(new PageUnitCollector(flowCollector), continuation);
    return (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collect : Unit.INSTANCE;
  }
}
