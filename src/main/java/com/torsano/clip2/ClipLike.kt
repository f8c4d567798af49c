/*
 * Carries the like fields that Clip also holds, with an id.
 */
package com.torsano.clip2

data class ClipLike(
    val id: String,
    val didLike: Boolean,
    val likeCount: Int,
    val likeCountText: String,
)
