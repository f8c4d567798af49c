package com.torsano.settings;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface SettingsRepository {
}
