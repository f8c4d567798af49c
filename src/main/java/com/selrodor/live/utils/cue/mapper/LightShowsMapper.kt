package com.selrodor.live.utils.cue.mapper

import com.selrodor.live.model.CUEData
import com.selrodor.live.model.lightshow.LightShow

/** Each trigger symbol of the configured lightShows, mapped to its service. */
class LightShowsMapper {
    fun map(data: CUEData): Map<String, LightShow>? =
        data.services?.lightShows?.flatMap { s -> s.service?.triggers.orEmpty().map { it.symbol to s } }?.toMap()
}
