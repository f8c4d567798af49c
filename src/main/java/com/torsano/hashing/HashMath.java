/*
 * Returns i times (value plus seed); for example, (5, 3, 31) gives 248.
 */
package com.torsano.hashing;

public abstract class HashMath {
    public static final int hashCombine(int hashCombine, int seed, int i) {
        return i * (Integer.hashCode(hashCombine) + seed);
    }
}
