/*
 * Pairs a clip with a fake flag, giving value equality over both fields and a matching hash.
 */
package com.torsano.pager

import com.torsano.clip2.Clip

internal class RollingClip(val clip: Clip, val isFake: Boolean) {
    // Derived from the hash code at construction
    val clipHash = hashCode().toLong()

    override fun toString(): String {
        return "RollingClip(clip=" + clip + ", isFake=" + isFake + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RollingClip) return false

        if (clip != other.clip) return false
        if (isFake != other.isFake) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clip.hashCode()
        // For example, a clip hash of 10 gives 310 when real and 311 when fake.
        result = 31 * result + (if (isFake) 1 else 0)
        return result
    }
}
