/*
 * True only when the clip, matched by id, is at index 0; an absent clip gives -1, so false.
 */
package com.torsano.pager

import com.torsano.clip2.Clip

class ClipMatchChecker {
    suspend fun invoke(clipsListValue: List<Clip>, clip: Clip): Boolean {
        val index = clipsListValue.indexOfFirst { it.id == clip.id }
        return index == 0
    }
}
