/*
 * Supplies the generated serializer for UserActivity.EventType as a function object, with one
 * shared instance kept in the companion for reuse.
 */
package com.torsano.domain.entities

import kotlinx.serialization.KSerializer

internal class EventTypeSerializerProvider : () -> KSerializer<UserActivity.EventType> {

    override fun invoke(): KSerializer<UserActivity.EventType> {
        return UserActivity.EventType.serializer()
    }

    internal companion object {
        val instance = EventTypeSerializerProvider()
    }
}
