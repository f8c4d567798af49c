/*
 * Provides a Json instance configured by JsonConfigurator; each get() call builds a new one.
 */
package com.torsano.datasource

import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlinx.serialization.json.Json

internal class JsonProvider : Factory<Json> {
    override fun get(): Json = Preconditions.checkNotNullFromProvides(
        Json(
            builderAction = JsonConfigurator
        )
    )
}
