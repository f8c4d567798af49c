/*
 * Persists the held status repository when invoked, after casting it to UserStatusRepository.
 */
package com.torsano.usecases2

import com.torsano.content.UserStatusRepository

class StatusClearCoroutine(
    val statusHolder: StatusRepoHolder
) {

    suspend operator fun invoke() {
        (statusHolder.statusRepo as UserStatusRepository).persist()
    }
}
