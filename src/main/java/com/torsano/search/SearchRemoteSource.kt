package com.torsano.search

import com.torsano.domain.usecases.attributes.UserAttributes

/**
 * Keeps the API together with the user attributes that the story and clip searches take as a query
 * map.
 */
internal class SearchRemoteSource(
    private val searchApiService: SearchApi,
    private val userAttributes: UserAttributes
)
