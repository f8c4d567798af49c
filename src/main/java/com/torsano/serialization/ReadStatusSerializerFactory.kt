/*
 * Lambda that calls ReadStatus.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.ReadStatus

internal object ReadStatusSerializerFactory {
    internal val instance = { ReadStatus.serializer() }
}
