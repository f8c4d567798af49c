package com.torsano.pager

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object ClipsProviderLambda : Function0<ClipsControllerManager> {

    override fun invoke(): ClipsControllerManager {
        // The manager is fetched from the global SDK component on each call, not cached.
        return GlobalComponentAccess.getGlobalComponent<SdkComponent>().getClipsControllerManager()
    }
}
