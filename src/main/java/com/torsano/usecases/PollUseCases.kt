package com.torsano.usecases

/**
 * The poll page's use cases; the votes themselves go through the data model's poll state.
 */
class PollUseCases
