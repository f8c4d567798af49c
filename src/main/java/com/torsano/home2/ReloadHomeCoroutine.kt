/*
 * A suspend function object that, when run, asks the fragment's current home state to reload its
 * data.
 */
package com.torsano.home2

import com.torsano.ui.home.StorytellerHomeFragment

import kotlinx.coroutines.CoroutineScope

internal class ReloadHomeCoroutine(
    private val fragment: StorytellerHomeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.state.reloadData()
    }
}
