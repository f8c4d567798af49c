package com.torsano.clip2

/**
 * Subtitle line.
 *
 * @property id Line id.
 * @property startTime Start timestamp.
 * @property endTime End timestamp.
 * @property text Line text.
 */
data class ClipSubtitle(
    val id: String?,
    val startTime: String,
    val endTime: String,
    val text: String,
)
