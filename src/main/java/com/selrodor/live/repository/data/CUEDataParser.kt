package com.selrodor.live.repository.data

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.selrodor.live.analytics.AnalyticsLogger
import com.selrodor.live.model.CUEData

internal class CUEDataParser(private val logger: AnalyticsLogger) {
    private val gson = Gson()

    /** The config in the JSON text, or null (reported to the logger) when it doesn't parse. */
    fun parse(json: String): CUEData? = try {
        gson.fromJson(json, CUEData::class.java)
    } catch (e: JsonParseException) {
        logger.logJsonParseException("Fail to parse CUE data", e)
        null
    }
}
