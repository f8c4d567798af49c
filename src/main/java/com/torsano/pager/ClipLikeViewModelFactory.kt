/*
 * Builds a ClipDetailViewModel from the stored scope, clip and tracker, whichever model class is
 * requested.
 */
package com.torsano.pager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ads.AdsKey
import com.torsano.analytics3.ClipViewTracker
import com.torsano.clip2.Clip

class ClipLikeViewModelFactory(
    val owner: BindingTarget,
    val scope: AdsKey,
    val clip: Clip,
    val tracker: ClipViewTracker
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        (owner as ClipsBinding).let {
            return ClipDetailViewModel(
                scope = scope,
                clip = clip,
                tracker = tracker
            ) as T
        }
    }

}
