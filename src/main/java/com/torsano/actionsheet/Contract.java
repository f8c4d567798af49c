/*
 * Declares a public interface with no members, so implementing it adds no obligations.
 */
package com.torsano.actionsheet;

public interface Contract {

}
