/*
 * Carries a story fetch result: success flag, optional not-found error and item count.
 */
package com.torsano.support

import com.torsano.domain.entities.Error

data class FetchStoriesComplete(
    val success: Boolean,
    val error: Error.ContentNotFoundError?,
    val dataCount: Int,
) : ActionType
