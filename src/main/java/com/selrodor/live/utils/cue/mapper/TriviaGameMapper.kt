package com.selrodor.live.utils.cue.mapper

import com.selrodor.live.model.CUEData
import com.selrodor.live.model.trivia.TriviaGame

/** Each trigger symbol of the configured triviaGames, mapped to its service. */
class TriviaGameMapper {
    fun map(data: CUEData): Map<String, TriviaGame>? =
        data.services?.triviaGames?.flatMap { s -> s.service?.triggers.orEmpty().map { it.symbol to s } }?.toMap()
}
