package com.torsano.domain.entities.polls

import kotlinx.serialization.Serializable

/**
 * How a poll's answers show: with images, or as text alone when any answer has no image.
 */
@Serializable
enum class PollType {
    IMAGE,
    TEXT,
}
