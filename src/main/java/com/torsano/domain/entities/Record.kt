/*
 * Holds a storyId and pageId pair with value-based equality and copy.
 */
package com.torsano.domain.entities

internal data class Record(val storyId: String, val pageId: String)
