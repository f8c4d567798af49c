/*
 * Enumeration with a single constant, EXIT.
 */
package com.torsano.weblink;

public enum Step {

    EXIT

}
