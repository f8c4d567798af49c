/*
 * Casts the global component to SdkComponent and returns its clips controller manager; a failed
 * cast throws.
 */
package com.torsano.pager

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

class ConfigProviderLambda : () -> Any? {
    override fun invoke(): Any? {
        val component = GlobalComponentAccess.globalComponent as SdkComponent
        return component.getClipsControllerManager()
    }
}
