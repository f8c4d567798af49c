/*
 * Empty interface with no declared methods or constants.
 */
package com.torsano.homedomain;

public interface HomeRepository {
}
