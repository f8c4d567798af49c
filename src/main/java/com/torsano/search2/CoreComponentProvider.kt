package com.torsano.search2

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object CoreComponentProvider : Function0<AnalyticsHelper?> {
    /**
     * The cast throws ClassCastException unless the global component is an SdkComponent.
     */
    override fun invoke(): AnalyticsHelper? =
        (GlobalComponentAccess.globalComponent as SdkComponent).analyticsHelper
}
