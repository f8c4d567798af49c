/*
 * Each call reads the share lazy as a StorytellerComponent and returns its themeStore result cast
 * to ClipStatusReader; a mismatched cast throws.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent
import com.torsano.clips.ClipStatusReader

internal class PlayerRepositoryProvider(
    private val holder: ClipShareViewModel
) : Function0<ClipStatusReader> {

    override fun invoke(): ClipStatusReader {
        return (holder.shareLazy.value as StorytellerComponent).themeStore.get() as ClipStatusReader
    }
}
