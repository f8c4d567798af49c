/*
 * Lists the engagement kinds, each mapped to its serialized name.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
public enum class EngagementUnitType {
    @SerialName("poll")
    POLL,

    @SerialName("none")
    NONE,

    /**
     * This serialized name differs from the constant name QUIZ.
     */
    @SerialName("triviaQuiz")
    QUIZ;
}
