/*
 * Declares an empty public interface with no methods or constants.
 */
package com.torsano.ads2;

public interface AdsRepository {
}
