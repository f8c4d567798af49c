/*
 * Supplies the ads container registry read from the analyticsHelper of the global SDK component.
 */
package com.torsano.search2

import com.torsano.ads.AdsContainerRegistry
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object CoreComponentProvider : Function0<AdsContainerRegistry> {
    /**
     * The cast throws ClassCastException if the global component is not an SdkComponent.
     */
    override fun invoke(): AdsContainerRegistry =
        (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
}
