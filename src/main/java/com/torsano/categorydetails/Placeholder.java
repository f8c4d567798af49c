/*
 * Declares a final class with no fields or methods of its own.
 */
package com.torsano.categorydetails;

public final class Placeholder {

}
