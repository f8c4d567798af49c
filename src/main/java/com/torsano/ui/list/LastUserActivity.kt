package com.torsano.ui.list

import java.util.LinkedList

/**
 * Keeps in memory the last [FILTER_SIZE] user activity ids,
 * dropping the oldest one once the limit is exceeded.
 */
internal object LastUserActivity {

    private var userActivityId = LinkedList<Long>()
    const val FILTER_SIZE = 20

    @Synchronized
    fun contains(id: Long): Boolean {
        return userActivityId.contains(id)
    }

    @Synchronized
    fun remember(id: Long) {
        userActivityId.add(id)
        // Evicts the oldest id once a 21st is added, so at most 20 are kept; repeated ids each
        // take a slot.
        if (userActivityId.size > FILTER_SIZE) userActivityId.removeAt(0)
    }

}
