package com.torsano.domain.entities

/**
 * The API environment the SDK talks to. serializedValue is what the preferences store and the
 * host prefix of non-production base URLs.
 */
enum class Environment(val serializedValue: String) {
    DEV("dev"),
    STAGING("staging"),
    PRODUCTION("production"),
}
