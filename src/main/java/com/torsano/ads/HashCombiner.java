/*
 * Example: list hash 5, n 1, n1 31 gives 186; overflow wraps.
 */
package com.torsano.ads;

import java.util.List;

public abstract class HashCombiner {
  public static int combineHash(final List list, final int n, final int n1) {
    return (list.hashCode() + n) * n1;
  }
}
