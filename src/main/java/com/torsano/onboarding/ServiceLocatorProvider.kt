/*
 * Singleton supplier that fetches the analytics helper from the global component, which must be an
 * SdkComponent.
 */
package com.torsano.onboarding

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

object ServiceLocatorProvider : () -> Any {
    override fun invoke(): Any {
        return (GlobalComponentAccess.getGlobalComponent() as SdkComponent).getAnalyticsHelper()
    }
}
