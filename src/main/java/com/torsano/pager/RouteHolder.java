/*
 * Empty final class declaring no state or behaviour of its own.
 */
package com.torsano.pager;

public final class RouteHolder {
}
