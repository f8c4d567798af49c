/*
 * Unchecked exception with a fixed message, plus one ready-made shared instance.
 */
package com.torsano.clips;

public final class NoClipsException extends RuntimeException {
    public static final NoClipsException instance = new NoClipsException();

    public NoClipsException() {
        super("No clips found");
    }
}
