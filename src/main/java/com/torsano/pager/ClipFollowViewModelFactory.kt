/*
 * Builds a ClipFollowViewModel for the ViewModelProvider API. It combines a fixed scope, clip and
 * tracker with three use cases taken from the providers of the SettingsBinding delegate.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip
import com.torsano.clips.EmptyMarker
import com.torsano.clips.EmptyPayload
import com.torsano.clips.EmptyToken

class ClipFollowViewModelFactory(
    private val resourceProvider: ResourceProvider,
    private val scope: AdsKey,
    private val clip: Clip,
    private val tracker: ClipViewTracker
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: a ClipFollowViewModel is always built and cast to T unchecked, so a
     * request for another ViewModel type fails only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Anything other than a SettingsBinding throws ClassCastException. All three
        // providers are resolved again on every create call.
        val delegate = (resourceProvider as SettingsBinding).delegate
        val firstProvider = delegate.firstProvider
        val secondProvider = delegate.secondProvider
        val thirdProvider = delegate.thirdProvider

        @Suppress("UNCHECKED_CAST")
        return ClipFollowViewModel(
            scope = scope,
            clip = clip,
            tracker = tracker,
            getClipFollowFeatureCategoryUseCase = firstProvider.get() as EmptyPayload,
            getClipFollowableCategoryUseCase = secondProvider.get() as EmptyMarker,
            isClipFollowFeatureEnabledUseCase = thirdProvider.get() as EmptyToken
        ) as T
    }

}
