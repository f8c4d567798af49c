/*
 * Holds the mutable display values shared by PlayerStatsDrawable, which reads them in draw, and
 * PlayerStatsListener, which writes them. The error lists are val but mutable and are appended to
 * in place, while the format lists are replaced whole; a data-class copy would share those list
 * objects.
 */
package com.torsano.debugconsole

data class State(
    var instance: String,
    var isReleased: Boolean,
    var playWhenReady: Boolean,
    var playWhenReadyChangeReason: String,
    var playbackState: String,
    var playbackSuppressionReason: String,
    var repeatMode: String,
    var videoDecoder: String,
    var videoFormat: List<String>,
    var audioDecoder: String,
    var audioFormat: List<String>,
    val playerErrors: MutableList<String>,
    val codecErrors: MutableList<String>,
    var totalBytesLoaded: Long,
    var totalLoadTimeMs: Int,
    var downloadBitrate: Long,
    var isLoading: Boolean,
    var isPlaying: Boolean,
    var droppedFrames: Int
) {
    constructor() : this(
        "",
        false,
        false,
        "",
        "",
        "",
        "",
        "",
        listOf(),
        "",
        listOf(),
        mutableListOf(),
        mutableListOf(),
        0L,
        0,
        0L,
        false,
        false,
        0
    )
}
