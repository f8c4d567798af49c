/*
 * Flow stage that feeds ListedAdsFlow. Collecting it routes each upstream value through a new
 * StoryPageFilter, which wraps the downstream collector and consults the coordinator. Nothing runs
 * until collect is called.
 */
package com.torsano.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TransformedAdsFlow implements Flow {
  public final Flow upstream;
  public final AdsCoordinator coordinator;

  public TransformedAdsFlow(final Flow flow, final AdsCoordinator adsCoordinator) {
    super();
    this.upstream = flow;
    this.coordinator = adsCoordinator;
  }

  @Nullable
  @Override
  public Object collect(@NotNull final FlowCollector flowCollector,
      @NotNull final Continuation continuation) {
    final Object collect = upstream.collect(new StoryPageFilter(flowCollector, coordinator), continuation);
    // The suspension marker is propagated; completion returns Unit.
    return (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collect : Unit.INSTANCE;
  }
}
