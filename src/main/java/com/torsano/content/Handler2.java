/*
 * Marker interface with no methods; ServiceFactory receives one through a provider.
 */
package com.torsano.content;

public interface Handler2 {

}
