/*
 * Turns a WebVTT stream into ClipSubtitle cues with a line-by-line state machine. A line
 * containing --> opens a cue, later lines gather its text, and a blank or WEBVTT line closes it.
 * Any other line outside a cue becomes the next cue's id. Any exception while reading yields an
 * empty list.
 */
package com.torsano.clips

import com.torsano.clip2.ClipSubtitle
import java.io.InputStream

internal class VttParser {
    suspend fun parse(stream: InputStream): List<ClipSubtitle> {
        val cues = mutableListOf<ClipSubtitle>()
        var cueId: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var cueText = StringBuilder()
        var inCue = false

        try {
            stream.bufferedReader().forEachLine { line ->
                when {
                    line.startsWith("WEBVTT") || line.isBlank() -> {
                        if (inCue && cueText.isNotEmpty()) {
                            // The !! operators hold because inCue becomes true only after a timing
                            // line has set both times.
                            cues.add(ClipSubtitle(cueId, startTime!!, endTime!!, cueText.toString().trim()))
                            cueId = null
                            startTime = null
                            endTime = null
                            cueText.clear()
                            inCue = false
                        }
                    }

                    line.contains("-->") -> {
                        val times = line.split(" --> ")
                        startTime = times[0].trim()
                        endTime = times[1].trim()
                        inCue = true
                    }

                    inCue -> {
                        // For example, the lines "Hi" and "there" build "Hi\nthere\n", and the
                        // trim at close drops the final newline.
                        cueText.append(line.trim()).append("\n")
                    }

                    else -> {
                        cueId = line.trim()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }

        // Adds the last cue when the stream ends without a closing blank line.
        if (cueText.isNotEmpty() && startTime != null && endTime != null) {
            cues.add(ClipSubtitle(cueId, startTime!!, endTime!!, cueText.toString().trim()))
        }

        return cues
    }
}
