/*
 * Supplies a StorageModule built from the global SDK component, not from the component passed in.
 */
package com.torsano.home2

import com.torsano.di2.ComponentBase
import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent
import com.torsano.di2.StorageModule

internal object ComponentStateFactory : (ComponentBase) -> StorageModule {
    override fun invoke(sdkComponent: ComponentBase): StorageModule {
        // Precondition: the global component must be an SdkComponent, or this cast throws.
        return with(GlobalComponentAccess.getGlobalComponent() as SdkComponent) {
            StorageModule(self)
        }
    }

}
