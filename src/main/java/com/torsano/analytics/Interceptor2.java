/*
 * Declares an interface with no members, so it carries no behavior.
 */
package com.torsano.analytics;

public interface Interceptor2 {
}
