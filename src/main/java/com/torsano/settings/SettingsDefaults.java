/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.torsano.settings;

public final class SettingsDefaults {
}
