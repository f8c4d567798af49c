package com.torsano.pager

import com.torsano.domain.entities.Category

// Extension coroutine for selecting a category in the ClipViewModel
internal suspend fun ClipViewModel.CategorySelectCoroutine(category: Category) {
        // Emitting can suspend, which is why this is a suspend function.
        eventFlowMutable.emit(category)
    }
