/*
 * Returns the index of the first clip with the same id, or -1 if none matches.
 */
package com.torsano.pager

import com.torsano.clip2.Clip

class ClipIndexFinder(
    private val clip: Clip,
    private val clips: List<Clip>
) {

    fun find(): Int {
        return clips.indexOfFirst { it.id == clip.id }
    }
}
