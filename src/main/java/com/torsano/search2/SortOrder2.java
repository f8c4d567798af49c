/*
 * Two sort directions, each holding its lowercase name in value.
 */
package com.torsano.search2;

public enum SortOrder2 {
    ASCENDING("ascending"),
    DESCENDING("descending");

    public final String value;

    SortOrder2(String str) {
        this.value = str;
    }
}
