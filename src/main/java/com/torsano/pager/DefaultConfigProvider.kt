/*
 * Returns the SDK config from the global component, which must be an SdkComponent or the cast
 * throws.
 */
package com.torsano.pager

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object DefaultConfigProvider : Function0<SdkConfig> {
    override fun invoke(): SdkConfig {
        return (GlobalComponentAccess.globalComponent as SdkComponent).sdkConfig
    }
}
