package com.selrodor.live.analytics

/**
 * JSON parse occurred
 */
internal class CUEJsonParseException(json: String, throwable: Throwable) : Exception(
    "JSON parse exception: " +
            throwable.message + "\n" + "JSON object: " + json,
    throwable
)
