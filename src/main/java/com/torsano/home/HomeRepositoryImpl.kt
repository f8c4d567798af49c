package com.torsano.home

import com.torsano.data.remote.model.home.toModel
import com.torsano.homedomain.HomeRepository
import com.torsano.remote.HomeApi

internal class HomeRepositoryImpl(
    private val api: HomeApi
) : HomeRepository {
    /**
     * Maps each item of the response list through toModel, keeping order; homeId is passed to the
     * API unchanged.
     */
    suspend fun fetchHome(homeId: String) = api
        .fetchHome(homeId = homeId)
        .list
        .map { it.toModel }
}
