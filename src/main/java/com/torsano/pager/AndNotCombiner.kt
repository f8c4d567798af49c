/*
 * Returns true only when audio is loaded and no bookmark is set.
 */
package com.torsano.pager

class AndNotCombiner {
    suspend fun invoke(hasAudioLoaded: Boolean, hasBookMark: Boolean): Boolean {
        return hasAudioLoaded && !hasBookMark
    }
}
