/*
 * Holds a clip before and after a change together with its old and new positions, with value-style
 * equality over all four fields.
 */
package com.torsano.analytics3

import com.torsano.clip2.Clip
import com.torsano.hashing.HashMath

class ClipChange(
    @JvmField val prev: Clip,
    @JvmField val new: Clip,
    @JvmField val prevIdx: Int,
    @JvmField val newIdx: Int,
) {
    /**
     * Mixes only the four fields that equals compares.
     */
    override fun hashCode(): Int =
        HashMath.hashCombine(prevIdx, (new.hashCode() + prev.hashCode() * 31) * 31, 31) + newIdx.hashCode()

    override fun toString(): String =
        "ClipChange(prev=$prev, new=$new, prevIdx=$prevIdx, newIdx=$newIdx)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipChange) return false

        if (prev != other.prev) return false
        if (new != other.new) return false
        if (prevIdx != other.prevIdx) return false
        if (newIdx != other.newIdx) return false

        return true
    }
}
