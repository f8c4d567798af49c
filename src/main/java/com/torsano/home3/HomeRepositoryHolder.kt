package com.torsano.home3

import com.torsano.homedomain.HomeRepository

/**
 * A holder class for the HomeRepository.
 *
 * @property homeRepository The held HomeRepository instance.
 * @constructor Creates an instance of HomeRepositoryHolder with a given HomeRepository instance.
 */
class HomeRepositoryHolder(val homeRepository: HomeRepository)
