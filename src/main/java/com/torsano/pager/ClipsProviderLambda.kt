/*
 * Supplies the clips controller manager by fetching it from the global component, cast to
 * SdkComponent, on each invocation rather than caching it.
 */
package com.torsano.pager

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.ui.list.clips.StorytellerClipsControllerManager

internal object ClipsProviderLambda : Function0<StorytellerClipsControllerManager> {

    override fun invoke(): StorytellerClipsControllerManager {
        return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getClipsControllerManager()
    }
}
