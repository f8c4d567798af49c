/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.torsano.homedi;

public interface HomeDiContainer {
}
