package com.torsano.tracking

/**
 * Which of a story's or clip's thumbnails a view shows.
 */
enum class ThumbnailSize {
    SMALL,
    MEDIUM,
    LARGE,
}
