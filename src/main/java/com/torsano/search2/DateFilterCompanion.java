/*
 * Declares an empty final class, held as DateFilter's static Companion.
 */
package com.torsano.search2;

public final class DateFilterCompanion {
}
