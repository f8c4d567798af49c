/*
 * Runtime exception whose message embeds the id of the missing clip.
 */
package com.torsano.clips

internal class ClipNotFoundException(
    id: String,
) : RuntimeException("Clip with id $id not found")
