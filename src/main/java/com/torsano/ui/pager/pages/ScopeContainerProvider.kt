/*
 * Looks up the ads registry container for the fragment's scopeId through the global component,
 * cast to SdkComponent.
 */
package com.torsano.ui.pager.pages

import com.torsano.di2.GlobalComponentAccess
import com.torsano.di2.SdkComponent

class ScopeContainerProvider(
    private val fragment: VideoPageFragment
) : () -> Any? {
    override fun invoke(): Any? = (GlobalComponentAccess.globalComponent as SdkComponent).adsContainerRegistry.existingContainerOf(fragment.scopeId)
}
