package com.torsano.search2

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

object SearchServiceProvider {
    /**
     * Resolved on every call; throws ClassCastException unless the global component is an
     * SdkComponent.
     */
    operator fun invoke() =
        (GlobalComponentAccess.globalComponent as SdkComponent).clipsControllerManager
}
