/*
 * Date ranges, each holding a fixed query string; for example LAST_24_HOURS maps to last24h.
 */
package com.torsano.search2;

public enum DateFilter {
    ALL("allDates"),
    LAST_24_HOURS("last24h"),
    LAST_WEEK("lastWeek"),
    LAST_MONTH("lastMonth"),
    LAST_YEAR("lastYear");

    public static final DateFilterCompanion Companion = new DateFilterCompanion();
    public final String queryValue;

    DateFilter(String str) {
        this.queryValue = str;
    }
}
