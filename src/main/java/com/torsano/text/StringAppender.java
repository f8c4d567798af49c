package com.torsano.text;

// Appends a string and a delimiter to the builder and returns the builder's full text
public abstract class StringAppender {
    /**
     * The builder is changed in place; the result includes all earlier appends.
     */
    public static String appendString(StringBuilder builder, String value, char delimiter) {
        return builder.append(value).append(delimiter).toString();
    }
}
