/*
 * Value type pairing a category's external id and name with a navigability flag.
 */
package com.torsano.pager

data class CategoryDestination internal constructor(
    val externalId: String,
    val name: String,
    val isNavigable: Boolean
)
