/*
 * Lambda that calls PageType.serializer() each time it is invoked.
 */
package com.torsano.serialization

import com.torsano.remote.dtos.PageType

internal object PageTypeSerializerFactory {
    internal val instance = { PageType.serializer() }
}
