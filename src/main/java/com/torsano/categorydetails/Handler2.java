/*
 * Declares an empty interface, which DefaultHandler in this package implements.
 */
package com.torsano.categorydetails;

public interface Handler2 {

}
