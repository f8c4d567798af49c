package com.torsano.home

import com.torsano.data.remote.model.home.toModel
import com.torsano.homedomain.HomeRepository
import com.torsano.remote.HomeApi

class HomeRepositoryImpl(
    private val api: HomeApi
) : HomeRepository {
    /**
     * Maps each item of the response list through toModel, keeping order; cursor is passed to the
     * API unchanged.
     */
    override suspend fun fetchHome(cursor: String?) = api
        .fetchHome(cursor = cursor)
        .list
        .map { it.toModel }
}
