/*
 * Declares an empty final class that carries no state or behavior.
 */
package com.torsano.categorydetails;

public final class Stub {

}
