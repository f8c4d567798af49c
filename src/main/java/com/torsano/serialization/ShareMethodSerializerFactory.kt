/*
 * Lambda that calls ShareMethodDto.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.ShareMethodDto

internal object ShareMethodSerializerFactory {
    internal val instance = { ShareMethodDto.serializer() }
}
