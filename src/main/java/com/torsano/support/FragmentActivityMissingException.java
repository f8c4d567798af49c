/*
 * Checked exception with a fixed message reporting that no FragmentActivity was found.
 */
package com.torsano.support;

public final class FragmentActivityMissingException extends Exception {
   public FragmentActivityMissingException() {
      super("No FragmentActivity found");
   }
}
