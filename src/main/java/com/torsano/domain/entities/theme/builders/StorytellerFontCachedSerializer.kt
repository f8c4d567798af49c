/*
 * Supplies a kotlinx.serialization sealed-class serializer for StorytellerFont that picks between
 * FontFile and FontResource. The object is a function whose invoke builds the serializer on each
 * call.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
private object StorytellerFontCachedSerializer :
    () -> KSerializer<ThemeBuilder.StorytellerResource.StorytellerFont> {
    /**
     * The serial name string and both position-matched arrays must stay in step with the
     * StorytellerFont subclasses.
     */
    override fun invoke(): KSerializer<ThemeBuilder.StorytellerResource.StorytellerFont> = SealedClassSerializer(
        "com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont",
        ThemeBuilder.StorytellerResource.StorytellerFont::class,
        arrayOf(
            ThemeBuilder.StorytellerResource.StorytellerFont.FontFile::class,
            ThemeBuilder.StorytellerResource.StorytellerFont.FontResource::class
        ),
        arrayOf(
            ThemeBuilder.StorytellerResource.StorytellerFont.FontFile.serializer(),
            ThemeBuilder.StorytellerResource.StorytellerFont.FontResource.serializer()
        )
    )
}
