package com.torsano.player;

public interface PlayerEventSink {
}
