/*
 * Maps each pair of source and destination clips to a ClipChange carrying both clips' positions,
 * then emits it downstream. A source equal to Clip.EMPTY_CLIP yields null instead, and positions
 * are not looked up.
 */
package com.torsano.analytics3

import com.torsano.clip2.Clip
import kotlinx.coroutines.flow.FlowCollector

internal class PairMappingCollector(
  private val downstream: FlowCollector<ClipChange?>,
  private val mapper: ClipViewTracker
) : FlowCollector<Pair<Clip, Clip>> {

  override suspend fun emit(value: Pair<Clip, Clip>) {
    val (sourceClip, destinationClip) = value

    val clipChange =
      if (sourceClip == Clip.EMPTY_CLIP) {
        null
      } else {
        ClipChange(
          sourceClip,
          destinationClip,
          mapper.getClipPosition(sourceClip),
          mapper.getClipPosition(destinationClip)
        )
      }

    downstream.emit(clipChange)
  }
}
