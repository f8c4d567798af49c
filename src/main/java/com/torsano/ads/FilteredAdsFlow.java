/*
 * Cold flow stage that sits after a MappedAdsFlow. Collecting it wraps the downstream collector in
 * an AdRequestEmitter that shares the coordinator and filter list, then collects the upstream into
 * that wrapper.
 */
package com.torsano.ads;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilteredAdsFlow implements Flow {
  public final Flow upstream;
  public final AdsCoordinator coordinator;
  public final List filters;

  public FilteredAdsFlow(final MappedAdsFlow flow, final AdsCoordinator adsCoordinator,
      final List list) {
    super();
    this.upstream = flow;
    this.coordinator = adsCoordinator;
    this.filters = list;
  }

  @Nullable
  @Override
  public Object collect(@NotNull final FlowCollector flowCollector,
      @NotNull final Continuation continuation) {
    final Object collect = upstream.collect(new AdRequestEmitter(flowCollector, coordinator, filters), continuation);
    // The suspension marker is returned unchanged so the caller suspends; any other result means
    // the upstream finished, and Unit signals completion.
    return (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) ? collect : Unit.INSTANCE;
  }
}
