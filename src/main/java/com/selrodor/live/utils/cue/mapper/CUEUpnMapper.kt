package com.selrodor.live.utils.cue.mapper

import com.selrodor.live.model.CUEData
import com.selrodor.live.model.upn.CUEUpnContainer

/** Each trigger symbol of the configured upns, mapped to its service. */
class CUEUpnMapper {
    fun map(data: CUEData): Map<String, CUEUpnContainer>? =
        data.services?.upns?.flatMap { s -> s.service?.triggers.orEmpty().map { it.symbol to s } }?.toMap()
}
