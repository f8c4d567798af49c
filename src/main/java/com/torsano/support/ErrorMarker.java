package com.torsano.support;

import com.torsano.domain.entities.Error.ContentNotFoundError;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The story-load results of a list (FetchStoriesComplete events); ErrorEventBus implements it.
 */
public interface ErrorMarker {
    MutableSharedFlow<ActionType> getErrors();

    void emitError(boolean flag, ContentNotFoundError error, int value);
}
