/*
 * Lambda that calls BackgroundType.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.BackgroundType

internal object BackgroundTypeSerializerFactory {
    internal val instance = { BackgroundType.serializer() }
}
