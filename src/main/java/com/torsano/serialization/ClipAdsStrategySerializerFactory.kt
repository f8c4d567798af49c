/*
 * Lambda that calls ClipAdsStrategyDto.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.ClipAdsStrategyDto

internal object ClipAdsStrategySerializerFactory {
    internal val instance = { ClipAdsStrategyDto.serializer() }
}
