package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

/**
 * Whether the user has seen a page or story.
 */
@Serializable
enum class ReadStatus(val value: String) {
    READ("read"),
    UNREAD("unread"),
}
