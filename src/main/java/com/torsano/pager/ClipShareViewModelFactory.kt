/*
 * Builds a ClipShareViewModel for one scope and clip, whatever model class is requested, and
 * returns it through an unchecked cast to T. The controller manager is taken from the component's
 * provider holder, so component must be a ProviderBinding.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal class ClipShareViewModelFactory(
    private val component: ProviderModule,
    private val scope: AdsKey,
    private val clip: Clip,
    private val shareService: ClipViewTracker,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ClipShareViewModel(
            scope,
            clip,
            shareService,
            with(component as ProviderBinding) {
                // This cast throws ClassCastException if the provider returns anything other than
                // a StorytellerClipsControllerManager.
                providerHolder.storyViewModelFactoryProvider.get() as StorytellerClipsControllerManager
            }
        ) as T
    }
}
