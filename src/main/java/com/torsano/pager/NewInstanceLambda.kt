/*
 * Singleton provider that returns a new ThemeResolver on every call.
 */
package com.torsano.pager

import com.torsano.context.ThemeResolver

object NewInstanceLambda : Function0<ThemeResolver> {
    override fun invoke() = ThemeResolver()
}
