/*
 * Cache marker event that carries a single lastId string.
 */
package com.torsano.support

data class OnPagerCleared(
    val lastId: String,
) : CacheMarker
