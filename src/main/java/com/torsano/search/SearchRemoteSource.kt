/*
 * Holds the search API service and user attributes as public properties.
 */
package com.torsano.search

import com.torsano.domain.usecases.attributes.UserAttributes

internal class SearchRemoteSource(
    val searchApiService: SearchApi,
    val userAttributes: UserAttributes
)
