/*
 * Builds a clip predicate that keeps every clip it is given.
 */
package com.torsano.clips3

import com.torsano.remote.dtos.ClipDto

internal fun AcceptAllClipsFilter(): (clipDto: ClipDto) -> Boolean = { true }
