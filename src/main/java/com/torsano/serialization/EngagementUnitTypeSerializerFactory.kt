/*
 * Lambda that calls EngagementUnitType.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.EngagementUnitType

internal object EngagementUnitTypeSerializerFactory {
    internal val instance = { EngagementUnitType.serializer() }
}
