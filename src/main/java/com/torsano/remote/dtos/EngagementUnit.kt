/*
 * Serializable record of an engagement item; an absent type decodes as NONE.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
public data class EngagementUnit(
    val unitType: EngagementUnitType = EngagementUnitType.NONE,
    val id: String,
    val title: String,
)
