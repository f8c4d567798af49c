package com.torsano.player;

import kotlinx.coroutines.flow.StateFlow;

/**
 * canBeRefreshed reports whether refresh is allowed now; getPtrLevel exposes the pull level as a
 * StateFlow.
 */
public interface PullToRefreshHost {
    boolean canBeRefreshed();

    StateFlow getPtrLevel();
}
