/*
 * Json settings for lenient, tolerant decoding that skips unknown keys and coerces bad values to
 * defaults, with pretty-printed output that leaves out null properties.
 */
package com.torsano.datasource

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder

@OptIn(ExperimentalSerializationApi::class)
internal val JsonConfigurator: JsonBuilder.() -> Unit = {
    coerceInputValues = true
    ignoreUnknownKeys = true
    explicitNulls = false
    prettyPrint = true
    isLenient = true
}
