/*
 * Tracker backed by a ConcurrentHashMap, which supports concurrent access without external
 * locking.
 */
package com.torsano.content;

import java.util.concurrent.ConcurrentHashMap;

public final class TrackerImpl implements Tracker {

    public final ConcurrentHashMap entries = new ConcurrentHashMap();

}
