package com.torsano.player;

public interface PlayerObserver {
}
