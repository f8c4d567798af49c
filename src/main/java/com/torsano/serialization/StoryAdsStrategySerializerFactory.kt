/*
 * Lambda that calls StoryAdsStrategyDto.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.StoryAdsStrategyDto

internal object StoryAdsStrategySerializerFactory {
    internal val instance = { StoryAdsStrategyDto.serializer() }
}
