/*
 * Marker interface with no methods; CoordinatorFactory receives one through a provider.
 */
package com.torsano.preferences;

public interface Store {

}
