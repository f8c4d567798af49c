/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.torsano.actionsheet;

public final class Helper {

}
