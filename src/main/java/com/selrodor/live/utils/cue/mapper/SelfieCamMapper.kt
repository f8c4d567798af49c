package com.selrodor.live.utils.cue.mapper

import com.selrodor.live.model.CUEData
import com.selrodor.live.model.selfiecam.SelfieCam

/** Each trigger symbol of the configured selfieCams, mapped to its service. */
class SelfieCamMapper {
    fun map(data: CUEData): Map<String, SelfieCam>? =
        data.services?.selfieCams?.flatMap { s -> s.service?.triggers.orEmpty().map { it.symbol to s } }?.toMap()
}
