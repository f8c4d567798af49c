/*
 * One answer option: id and vote count are required, image URL and title are nullable.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.Serializable

@Serializable
data class AnswersItemDto(val imageUrl: String?, val voteCount: Int, val id: String, val title: String?)
