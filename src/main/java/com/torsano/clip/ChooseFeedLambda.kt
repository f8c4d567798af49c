/*
 * Picks the second feed whenever its viewed ordering is enabled, otherwise the first; it never
 * actually returns null.
 */
package com.torsano.clip

import com.torsano.clip2.ClipFeed

internal class ChooseFeedLambda : suspend (ClipFeed, ClipFeed) -> ClipFeed? {
    override suspend fun invoke(clipFeed1: ClipFeed, clipFeed2: ClipFeed): ClipFeed? {
        return if (clipFeed2.enableViewedOrdering) clipFeed2 else clipFeed1
    }
}
