/*
 * Carries the share fields that Clip also holds, with an id.
 */
package com.torsano.clip2

data class ClipShare(
    val id: String,
    val shareCount: Int,
    val shareCountText: String,
)
