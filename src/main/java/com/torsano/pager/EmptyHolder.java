/*
 * A final class with no fields or methods beyond the default constructor.
 */
package com.torsano.pager;

public final class EmptyHolder {}
