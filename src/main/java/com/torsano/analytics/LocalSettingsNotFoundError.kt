/*
 * Error for missing local settings, carrying a fixed message and an optional cause.
 */
package com.torsano.analytics

import com.torsano.domain.entities.Error

data class LocalSettingsNotFoundError(
    override val cause: Exception?
) : Error(
    msg = "Unable to get settings. No local settings found",
    cause = cause
)
