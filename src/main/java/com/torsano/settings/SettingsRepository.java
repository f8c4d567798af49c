package com.torsano.settings;

import com.torsano.domain.settings.entities.Settings;

import kotlinx.coroutines.flow.Flow;

/**
 * The app's settings as they are loaded; settings2.SettingsRepository implements it.
 */
public interface SettingsRepository {
    Flow<Settings> getSettings();
}
