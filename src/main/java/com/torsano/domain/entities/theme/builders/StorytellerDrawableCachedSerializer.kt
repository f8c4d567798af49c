/*
 * Supplies a kotlinx.serialization sealed-class serializer for StorytellerDrawable that picks
 * between its DrawableFile and DrawableResource subclasses. The object is itself a function, and
 * each invoke call constructs that serializer.
 */
package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
private object StorytellerDrawableCachedSerializer :
    () -> KSerializer<ThemeBuilder.StorytellerResource.StorytellerDrawable> {
    /**
     * The class array and the serializer array pair up by position, so adding or reordering a
     * subclass means changing both arrays together.
     */
    override fun invoke(): KSerializer<ThemeBuilder.StorytellerResource.StorytellerDrawable> = SealedClassSerializer(
        "com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable",
        ThemeBuilder.StorytellerResource.StorytellerDrawable::class,
        arrayOf(
            ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile::class,
            ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource::class
        ),
        arrayOf(
            ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableFile.serializer(),
            ThemeBuilder.StorytellerResource.StorytellerDrawable.DrawableResource.serializer()
        )
    )
}
