/*
 * Flow stage that wraps any upstream flow so each collection feeds its values through a new
 * StoryFilterCollector bound to the coordinator. FilteredAdsFlow accepts this type as its
 * upstream.
 */
package com.torsano.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MappedAdsFlow implements Flow {
  public final Flow upstream;
  public final AdsCoordinator coordinator;

  public MappedAdsFlow(final Flow flow, final AdsCoordinator adsCoordinator) {
    super();
    this.upstream = flow;
    this.coordinator = adsCoordinator;
  }

  @Nullable
  @Override
  public Object collect(@NotNull final FlowCollector flowCollector,
      @NotNull final Continuation continuation) {
    final Object collect = upstream.collect(new StoryFilterCollector(flowCollector, coordinator), continuation);
    // The suspension marker is forwarded as-is; a completed upstream yields Unit.
    return (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collect : Unit.INSTANCE;
  }
}
