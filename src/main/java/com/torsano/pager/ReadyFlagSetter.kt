/*
 * Marks the stories data model ready for size by setting its flag to true.
 */
package com.torsano.pager

internal class ReadyFlagSetter(
    private val model: StoryViewModel,
) {

    suspend operator fun invoke() {
        model.storiesDataModel.isReadyForSize.value = true
    }
}
