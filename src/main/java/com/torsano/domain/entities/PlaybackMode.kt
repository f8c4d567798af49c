/*
 * Names the playback modes, each carrying its serialized mode string.
 */
package com.torsano.domain.entities

enum class PlaybackMode(val mode: String) { LIST("list"), SINGLE("singleStory"), CLIP("clip");

    companion object
}
