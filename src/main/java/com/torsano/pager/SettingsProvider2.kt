/*
 * Each call returns the nullable sharer from the component's scene store, reached through the
 * share view model.
 */
package com.torsano.pager

import com.torsano.deeplink.ClipSharer
import com.torsano.di2.StorytellerComponent

internal class SettingsProvider2(private val owner: ClipShareViewModel) : Function0<ClipSharer?> {
    override fun invoke(): ClipSharer? {
        return (owner.shareLazy.value as StorytellerComponent).sceneStore.get()
    }
}
