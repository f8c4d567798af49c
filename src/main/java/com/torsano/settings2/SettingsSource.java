/*
 * Empty interface; it declares no methods or constants.
 */
package com.torsano.settings2;

public interface SettingsSource {
}
