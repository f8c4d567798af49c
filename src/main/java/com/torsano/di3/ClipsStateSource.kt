/*
 * Exposes the clips repository's in-memory state flow.
 */
package com.torsano.di3

import com.torsano.ads.api.AdsSourceContract
import com.torsano.clips2.ClipsRepository
import kotlinx.coroutines.flow.StateFlow

class ClipsStateSource(val clipsRepository: AdsSourceContract)
{
  /**
   * Evaluated on every read; a contract that is not a ClipsRepository throws ClassCastException.
   */
  val clipsFlow: StateFlow<*>
    get() = (clipsRepository as ClipsRepository).clipsInMemoryDataSource.state
}
