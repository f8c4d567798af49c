/*
 * Returns analyticsHelper from the global component, throwing ClassCastException if that component
 * is not an SdkComponent.
 */
package com.torsano.pager

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object ClientProviderLambda : Function0<Any?> {
    override fun invoke(): Any? = (GlobalComponentAccess.getGlobalComponent() as SdkComponent).analyticsHelper
}
