/*
 * Each call reads the share lazy as a StorytellerComponent and returns its sectionHeaderProvider
 * result cast to ClipSourceHolder; a mismatched cast throws.
 */
package com.torsano.pager

import com.torsano.clips.ClipSourceHolder
import com.torsano.di2.StorytellerComponent

internal class ConfigProvider(private val holder: ClipShareViewModel) : Function0<ClipSourceHolder> {

    override fun invoke(): ClipSourceHolder {
        return (holder.shareLazy.value as StorytellerComponent).sectionHeaderProvider.get() as ClipSourceHolder
    }
}
