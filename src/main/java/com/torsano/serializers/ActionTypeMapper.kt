package com.torsano.serializers

import com.torsano.remote.dtos.ActionTypeDto

/**
 * The companion of OpenTarget (OpenTarget.Companion).
 */
object ActionTypeMapper {
    // An ad action's target as the page action type of the same wire name, e.g. IN_APP to IN_APP.
    fun toActionTypeDto(target: OpenTarget): ActionTypeDto =
        ActionTypeDto.values().first { it.apiValue == target.label }
}
