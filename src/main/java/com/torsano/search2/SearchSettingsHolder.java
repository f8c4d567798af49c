/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.search2;

public final class SearchSettingsHolder {
}
