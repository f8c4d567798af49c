/*
 * Turns a SearchFilter into a "contentType=…&datePosted=…" query string built from its serialized
 * values.
 */
package com.torsano.search2

object FilterQueryBuilder {
    @JvmStatic
    fun buildQuery(filter: SearchFilter): String = with(filter) {
        "contentType=${contentType.serializedValue}&datePosted=${datePosted.queryValue}"
    }
}
