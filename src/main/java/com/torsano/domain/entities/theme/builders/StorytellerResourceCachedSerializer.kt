/*
 * Supplies a sealed-class serializer for StorytellerResource through a function object whose
 * invoke builds it.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
private object StorytellerResourceCachedSerializer : () -> KSerializer<ThemeBuilder.StorytellerResource> {
    /**
     * Both subclass arrays are empty, so no concrete subtype is registered for lookup by class or
     * by serial name.
     */
    override fun invoke(): KSerializer<ThemeBuilder.StorytellerResource> = SealedClassSerializer(
        "com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource",
        ThemeBuilder.StorytellerResource::class,
        emptyArray(), emptyArray()
    )
}
