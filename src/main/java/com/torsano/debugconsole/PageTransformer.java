/*
 * Declares an empty final class with no fields or methods.
 */
package com.torsano.debugconsole;

public final class PageTransformer {
}
