/*
 * Lambda that calls ActionTypeDto.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.ActionTypeDto

internal object ActionTypeSerializerFactory {
    internal val instance = { ActionTypeDto.serializer() }
}
