package com.torsano.ads

import com.torsano.di2.ComponentHolder
import com.torsano.di2.GlobalComponentAccess
import com.torsano.components.ScopeContainer

/**
 * Supplies the global scope container as a plain function value.
 */
internal object ScopeProviderLambda : () -> ScopeContainer {
    override fun invoke(): ScopeContainer {
        // Resolve the SDK entry point before reading the global scope container
        GlobalComponentAccess.instance()
        return ComponentHolder.component
    }
}
