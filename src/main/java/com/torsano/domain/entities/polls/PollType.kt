package com.torsano.domain.entities.polls

/**
 * How a poll's answers show: with images, or as text alone when any answer has no image.
 */
enum class PollType {
    IMAGE,
    TEXT,
}
