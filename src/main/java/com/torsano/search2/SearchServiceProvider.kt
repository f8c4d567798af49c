/*
 * Supplies the clips controller manager from the global component, which must be an SdkComponent
 * or the cast throws ClassCastException.
 */
package com.torsano.search2

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal object SearchServiceProvider : () -> StorytellerClipsControllerManager {
    override operator fun invoke(): StorytellerClipsControllerManager =
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()
}
