/*
 * Marker interface with no methods; RegistryImpl implements it and CoordinatorFactory consumes it.
 */
package com.torsano.content;

public interface Registry {

}
