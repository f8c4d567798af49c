package com.torsano.text;

// Appends a boolean and a delimiter to the builder and returns the builder's full text
public abstract class BooleanAppender {
    /**
     * Appends "true" or "false"; the builder keeps everything appended so far.
     */
    public static String appendBoolean(StringBuilder builder, boolean value, char delimiter) {
        return builder.append(value).append(delimiter).toString();
    }
}
