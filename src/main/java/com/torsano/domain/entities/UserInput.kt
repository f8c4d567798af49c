/*
 * Wraps an externalId. An empty id marks the anonymous user, which isValid rejects.
 */
package com.torsano.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class UserInput(
    val externalId: String
) {
    companion object {
        internal val ANON_USER = UserInput("")
    }

    fun isValid() = this != ANON_USER
}
