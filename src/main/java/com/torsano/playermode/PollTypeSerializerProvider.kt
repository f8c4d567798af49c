/*
 * A function object that returns PollType's kotlinx serializer each time it is invoked.
 */
package com.torsano.playermode

import com.torsano.domain.entities.polls.PollType
import kotlinx.serialization.KSerializer

object PollTypeSerializerProvider : () -> KSerializer<PollType> {
    override fun invoke(): KSerializer<PollType> = PollType.serializer()
}
