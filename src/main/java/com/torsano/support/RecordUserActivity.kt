/*
 * Action marker that wraps a single UserActivity value.
 */
package com.torsano.support

import com.torsano.domain.entities.UserActivity

data class RecordUserActivity(
    val userActivity: UserActivity,
) : ActionMarker
