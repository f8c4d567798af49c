/*
 * Declares an empty public interface with no methods, constants or supertypes.
 */
package com.torsano.ads.api;

public interface AdsSourceContract {
}
