package com.torsano.pager

import com.torsano.usecases2.StatusClearCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrefetchSuspendLambda(val viewModel: StoryViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pagerState = viewModel.storyItems
        // storyItems is read before the switch to the IO dispatcher, so the block gets the value
        // from when it started.
        withContext(Dispatchers.IO) { StatusClearCoroutine(pagerState)() }
    }
}
