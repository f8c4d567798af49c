/*
 * Lambda that calls AdSourceDto.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.AdSourceDto

internal object AdSourceSerializerFactory {
    internal val instance = { AdSourceDto.serializer() }
}
