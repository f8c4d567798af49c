/*
 * Returns the analyticsHelper of the global component, which is cast to SdkComponent on every
 * call.
 */
package com.torsano.categorydetails

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

internal object SdkGraphProvider : () -> Any {
    override fun invoke(): Any = (GlobalComponentAccess.globalComponent as SdkComponent).analyticsHelper
}
