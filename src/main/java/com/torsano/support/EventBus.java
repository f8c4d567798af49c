/*
 * Holds a shared flow of untyped events, which collectors reach through getEvents.
 */
package com.torsano.support;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventBus implements QueueMarker {
   public static final QueueCompanion Companion = new QueueCompanion();
   public final MutableSharedFlow events;

   public EventBus() {
      // No replay and a 255-event buffer with DROP_OLDEST, so emitters never suspend; a collector
      // more than 255 events behind loses the earliest of them.
      this.events = SharedFlowKt.MutableSharedFlow(0, 255, BufferOverflow.DROP_OLDEST);
   }

   @Override
   @SuppressWarnings("unchecked")
   public MutableSharedFlow<Object> getEvents() {
      return events;
   }
}
