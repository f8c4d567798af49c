/*
 * Contract for a component that accepts an Ad config, checks whether it handles a Clip, can reset,
 * and publishes status as a StateFlow.
 */
package com.torsano.repository;

import com.torsano.ads3.Ad;
import com.torsano.clip2.Clip;

import kotlinx.coroutines.flow.StateFlow;

public interface StatusSource {
   void applyConfig(Ad config);

   boolean canHandle(Clip clip);

   void reset();

   StateFlow getStatus();
}
