/*
 * Gets the audio player from the owner's scope container, cast to StorytellerComponent.
 */
package com.torsano.pager

import com.torsano.di2.StorytellerComponent

internal class PlayerSettingsLambda(val owner: ClipPagerViewModel) : Function0<AudioService> {
    override fun invoke(): AudioService =
        (owner.scopeContainer as StorytellerComponent).playerModule().getAudioPlayer()
}
