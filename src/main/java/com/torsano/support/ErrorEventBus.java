/*
 * Event bus for list load results. emitError wraps its arguments in a FetchStoriesComplete and
 * pushes it onto a shared flow, which collectors read through getErrors.
 */
package com.torsano.support;

import com.torsano.domain.entities.Error.ContentNotFoundError;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ErrorEventBus implements ErrorMarker {
   public static final ErrorCompanion Companion = new ErrorCompanion();
   public final MutableSharedFlow errors;

   public ErrorEventBus() {
      // No replay and a buffer of 16 with DROP_OLDEST, so tryEmit never suspends; once 16 events
      // are waiting, the oldest is discarded, and events sent with no collector are lost.
      this.errors = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
   }

   @Override
   public final void emitError(boolean flag, ContentNotFoundError error, int value) {
      this.errors.tryEmit(new FetchStoriesComplete(flag, error, value));
   }

   @Override
   @SuppressWarnings("unchecked")
   public MutableSharedFlow<ActionType> getErrors() {
      return errors;
   }
}
