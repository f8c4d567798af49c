package com.torsano.userattributes

/**
 * Prefixes every attribute key as `userAttributes[key]`.
 */
internal fun Map<String, Any>.prefixAttributeKeys(): Map<String, String> = buildMap {
    // Every value must be a String, or this throws ClassCastException. Example: "age" becomes
    // "userAttributes[age]".
    this@prefixAttributeKeys.forEach { (key, value) -> put("userAttributes[$key]", value as String) }
}
