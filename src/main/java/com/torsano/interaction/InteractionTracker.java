/*
 * Holds two blocking deques, one for pending and one for sent events, each with capacity
 * Integer.MAX_VALUE, plus a session that starts as InteractionSession.EMPTY.
 */
package com.torsano.interaction;

import com.torsano.domain.entities.InteractionSession;

import java.util.concurrent.LinkedBlockingDeque;

public final class InteractionTracker {
    public final LinkedBlockingDeque pendingEvents = new LinkedBlockingDeque();
    public final LinkedBlockingDeque sentEvents = new LinkedBlockingDeque();
    public InteractionSession session = InteractionSession.EMPTY;
}
