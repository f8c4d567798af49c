/*
 * Returns i times (string hashCode plus seed); a null string throws.
 */
package com.torsano.hashing;

public abstract class StringHashMath {
    public static final int hashCombine(String hashCombine, int seed, int i) {
        return i * (hashCombine.hashCode() + seed);
    }
}
