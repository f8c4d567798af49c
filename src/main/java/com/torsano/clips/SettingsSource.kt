/*
 * Only carries a SettingsRepository reference and has no methods.
 */
package com.torsano.clips

import com.torsano.settings.SettingsRepository

class SettingsSource(
    val settingsRepository: SettingsRepository,
)
