/*
 * Declares an empty final class with no state or behavior.
 */
package com.torsano.deeplink;

public final class Marker {

}
